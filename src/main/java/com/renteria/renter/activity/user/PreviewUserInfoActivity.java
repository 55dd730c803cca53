/*
 * Shows stored user information using the same layout as EditUserInfoActivity. LoadUserInfoTask
 * starts on every onStart, so the data is reloaded after returning from the edit screen.
 * showUserInfo fills the fields, masks the card number and loads the card image with Glide. OK
 * opens the edit screen with the card number, and tapping the image opens a PreviewImageDialog
 * that the back key closes first.
 */
package com.renteria.renter.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.dialog.PreviewImageDialog;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.IdCardUtils;

public class PreviewUserInfoActivity extends CustomTitleActivity
        implements View.OnClickListener {

    private ImageView idCardImage;
    private EditText nameEdit;
    private EditText idNoEdit;
    private EditText addressEdit;
    private View okView;
    private LoadUserInfoTask loadTask;
    /**
     * Unmasked card number kept for the edit screen and the image preview; the field only shows a
     * masked form.
     */
    private String idCardNo;
    private PreviewImageDialog dialog;

    /**
     * A null holder clears every field and the image. OK is enabled in both cases.
     */
    public void showUserInfo(UserInfoHolder userInfoHolder) {
        if (userInfoHolder != null) {
            this.idCardNo = userInfoHolder.getIdCardNo();
            this.nameEdit.setText(userInfoHolder.getName());
            this.idNoEdit.setText(IdCardUtils.maskIdCard(this.idCardNo, true));
            this.addressEdit.setText(userInfoHolder.getAddress());
            this.loadIdCardImage(userInfoHolder.getIdCardImage());
        } else {
            this.idCardNo = null;
            this.nameEdit.setText(null);
            this.idNoEdit.setText(null);
            this.addressEdit.setText(null);
            this.idCardImage.setImageBitmap(null);
        }
        this.okView.setEnabled(true);
    }

    /**
     * An empty source clears the image; otherwise Glide loads it into the view.
     */
    public void loadIdCardImage(String idCardImage) {
        if (TextUtils.isEmpty(idCardImage)) {
            this.idCardImage.setImageBitmap(null);
        } else {
            Glide.with(this).load(idCardImage).into(this.idCardImage);
        }
    }

    /**
     * OK is disabled while the title progress shows and enabled again when it hides.
     */
    @Override
    public void showTitleProgress() {
        super.showTitleProgress();
        this.okView.setEnabled(false);
    }

    @Override
    public void hideTitleProgress() {
        super.hideTitleProgress();
        this.okView.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnOk:
                try {
                    Intent intent = new Intent(this, EditUserInfoActivity.class);
                    // The extra is left out when no number is loaded, so EditUserInfoActivity
                    // keeps its number field editable.
                    if (!TextUtils.isEmpty(this.idCardNo)) {
                        intent.putExtra("IdCardNo", this.idCardNo);
                    }
                    this.startActivity(intent);
                } catch (Exception e) {
                    ErrorLogger.log("onDoorClick", e);
                    this.showToast(e.getMessage());
                }
                break;
            case R.id.imgIdCard:
                Bundle args = new Bundle();
                // The dialog receives type 3 and the stored card number as its arguments.
                args.putInt("ImageType", 3);
                args.putString("ImagePath", this.idCardNo);
                this.dialog = new PreviewImageDialog();
                this.dialog.setArguments(args);
                // The reference is kept so onKeyDown can dismiss the dialog.
                this.dialog.show(this.getSupportFragmentManager(), "PreviewImageDialog");
                break;
        }
        ErrorLogger.logClick(v.getContext(), id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_info);
        this.idCardImage = (ImageView) this.findViewById(R.id.imgIdCard);
        this.nameEdit = (EditText) this.findViewById(R.id.edtName);
        this.idNoEdit = (EditText) this.findViewById(R.id.edtIdNo);
        this.addressEdit = (EditText) this.findViewById(R.id.edtAddress);
        this.okView = this.findViewById(R.id.btnOk);
        this.idCardImage.setOnClickListener(this);
        this.okView.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any earlier load is cancelled before a fresh one starts, so every return to this screen
        // reloads the data.
        if (this.loadTask != null && !this.loadTask.isCancelled()) {
            this.loadTask.cancel(true);
        }
        this.loadTask = new LoadUserInfoTask(this);
        this.loadTask.execute();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.loadTask != null) {
            if (!this.loadTask.isCancelled()) {
                this.loadTask.cancel(true);
            }
            this.loadTask = null;
        }
    }
}
