/*
 * Collects a feedback text and a phone number, checks them, uploads them with FeedbackUploadTask
 * and closes the screen after a success dialog. A click on the OK button runs collectFeedback,
 * then the task; its result comes back through onFeedbackResult, which shows a MessageDialog
 * tagged "FeedbackSuccess", and onResult for that tag calls finish. The phone field starts with
 * the profile's phone, is formatted while typing by PhoneTextWatcher, and is cleaned with
 * PhoneUtils.cleanPhone before checking. At most one upload is kept: a new submit cancels the
 * previous task, and onStop cancels any pending one.
 */
package com.renteria.renter.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.callback.ResultCallback;
import com.renteria.renter.dialog.DialogButton;
import com.renteria.renter.dialog.MessageDialog;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.watcher.PhoneTextWatcher;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.PhoneUtils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends CustomTitleActivity implements View.OnClickListener, ResultCallback {
    private EditText contentEdit;
    private EditText telEdit;
    /**
     * The only upload in flight; set to null in onStop.
     */
    private FeedbackUploadTask uploadTask;

    private String getContent() {
        return contentEdit.getText().toString().trim();
    }

    private String getTel() {
        return PhoneUtils.cleanPhone(telEdit.getText());
    }

    /**
     * Checks in order: empty content, empty phone, invalid phone. It toasts the first failure and
     * returns null, so only the first problem is reported.
     */
    private FeedbackData collectFeedback() {
        FeedbackData data = new FeedbackData();
        data.content = getContent();
        data.tel = getTel();
        if (TextUtils.isEmpty(data.content)) {
            showToastResource(R.string.feedback_text_empty_error);
            return null;
        }
        if (TextUtils.isEmpty(data.tel)) {
            showToastResource(R.string.feedback_tel_empty_error);
            return null;
        }
        if (!PhoneUtils.isValidPhone(data.tel)) {
            showToastResource(R.string.feedback_tel_invalid_error);
            return null;
        }
        return data;
    }

    @Override
    public void onResult(String tag, int resultCode, Intent args) {
        // Any result code from the success dialog closes the screen; other tags are ignored.
        if ("FeedbackSuccess".equals(tag)) {
            finish();
        }
    }

    /**
     * 意见反馈结果回调
     */
    public void onFeedbackResult(Exception ex) {
        // Hides the progress shown in the task's onPreExecute, on both success and failure.
        hideProgress();
        if (ex == null) {
            Bundle args = MessageDialog.createArguments(getString(R.string.feedback_title), getString(R.string.feedback_submit_success), new DialogButton(getString(R.string.i_know)));
            MessageDialog alert = new MessageDialog();
            alert.setArguments(args);
            alert.show(getSupportFragmentManager(), "FeedbackSuccess");
        } else {
            showError(ex);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The keyboard is hidden before any click is handled.
        hideSoftInput();
        switch (id) {
            case R.id.btnOk:
                try {
                    FeedbackData data = collectFeedback();
                    if (data == null)
                        return;

                    // A cancelled AsyncTask does not reach onPostExecute, so only the newest task
                    // reports back to onFeedbackResult.
                    if (uploadTask != null && !uploadTask.isCancelled()) {
                        uploadTask.cancel(true);
                    }
                    uploadTask = new FeedbackUploadTask(this);
                    uploadTask.execute(data);
                } catch (Exception e) {
                    ErrorLogger.logError("onDoorClick", e);
                    showToast(e.getMessage());
                }
                break;
        }
        ErrorLogger.logClick(v.getContext(), id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        contentEdit = (EditText) findViewById(R.id.edtText);
        telEdit = (EditText) findViewById(R.id.edtTel);

        View btnOk = findViewById(R.id.btnOk);

        telEdit.addTextChangedListener(new PhoneTextWatcher(telEdit));
        btnOk.setOnClickListener(this);

        ResidentInfo profile = ResidentInfo.getInstance();
        // Prefills the profile's phone; the watcher above is already attached and formats this
        // text as well.
        telEdit.setText(profile.getPhone());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops a result from reaching onFeedbackResult after the screen has
        // stopped; the field is cleared so the next submit starts fresh.
        if (uploadTask != null) {
            if (!uploadTask.isCancelled()) {
                uploadTask.cancel(true);
            }
            uploadTask = null;
        }
    }
}
