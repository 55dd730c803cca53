/*
 * Lets the user unbind by confirming an SMS code. On first resume it requests a code, a 90-step
 * countdown driven by SmsHandler disables the resend button in the meantime, and submitting a
 * valid code starts RemoveBindingTask. The phone number and password come from the launching
 * intent and are read directly by the send and unbind tasks. The counting, countdown and
 * codeRequested fields are state shared by the tasks, the handler and the click handling.
 */
package com.renteria.renter.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.activity.setting.AboutActivity;
import com.renteria.renter.util.ErrorLogger;

public class SmsUnbindActivity extends CustomTitleActivity implements View.OnClickListener {
    View tipView;
    String phoneNo;
    String password;
    protected EditText codeInput;
    protected Button getCodeButton;

    /**
     * True between startCountdown and resetCountdown; requestCode ignores clicks while it is set.
     */
    private boolean counting = false;
    private int countdown = 90;
    private SmsHandler handler = new SmsHandler(this);
    /**
     * Set only after a code was sent successfully, so each onResume retries the request until a
     * send succeeds.
     */
    private boolean codeRequested = false;

    final void startCountdown() {
        getCodeButton.setEnabled(false);
        codeRequested = true;
        counting = true;
        countdown = 90;
        // The first tick is posted at once, so the button label changes without a one-second
        // delay.
        handler.sendEmptyMessage(1);
        tipView.setVisibility(View.VISIBLE);
    }

    final void tickCountdown() {
        if (counting) {
            getCodeButton.setText(getString(R.string.account_sended, countdown));
            // Trace: starting at 90, the label shows 90 down to 1, one second apart; after showing
            // 1 the value drops to 0 and the countdown resets.
            if (--countdown > 0)
                handler.sendEmptyMessageDelayed(1, DateUtils.SECOND_IN_MILLIS);
            else
                resetCountdown();
        } else {
            // A tick arriving after a reset finds counting false, and resetCountdown then does
            // nothing.
            resetCountdown();
        }
    }

    private void requestCode() {
        if (!counting) {
            if (TextUtils.isEmpty(phoneNo)) {
                showToastResource(R.string.phone_no_empty);
            } else {
                SendSmsTask task = new SendSmsTask(this);
                task.execute(phoneNo);
            }
        }
    }

    private void submitCode() {
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(phoneNo)) {
            showToastResource(R.string.phone_no_empty);
        } else if (TextUtils.isEmpty(code)) {
            showToastResource(R.string.security_code_empty);
        } else {
            int codeValue;
            try {
                // Integer.valueOf throws on non-digits and on values beyond int range, which the
                // catch below handles; "0042" parses to 42, while "0" or "-5" are rejected as not
                // positive.
                codeValue = Integer.valueOf(code);
                if (codeValue <= 0) {
                    showToastResource(R.string.security_code_invalid);
                    return;
                }
            } catch (Exception err) {
                showToastResource(R.string.security_code_invalid);
                return;
            }

            RemoveBindingTask task = new RemoveBindingTask(this);
            task.execute(codeValue);
        }
    }

    protected void resetCountdown() {
        if (counting) {
            handler.removeMessages(1);
            counting = false;
            getCodeButton.setText(R.string.account_resending);
            getCodeButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        hideSoftInput();
        int viewId = v.getId();
        Exception err = null;
        try {
            switch (viewId) {
                case R.id.btnOk:
                    submitCode();
                    break;
                case R.id.btnGetSecurityCode:
                    requestCode();
                    break;
                case R.id.txvContactCS:
                    Intent intent = new Intent(this, AboutActivity.class);
                    startActivity(intent);
                    break;
            }
        } catch (Exception ex) {
            ErrorLogger.logError("onClick", ex);
            err = ex;
        }
        // Any exception from a click action is shown as a toast instead of crashing the screen;
        // the click is logged either way.
        if (err != null)
            showToast(err.getMessage());
        ErrorLogger.logClick(v.getContext(), viewId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_unbinding);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or missing extras leave these null, and requestCode then shows the
            // empty-phone toast.
            phoneNo = intent.getStringExtra("PhoneNo");
            password = intent.getStringExtra("Password");
        }
        codeInput = (EditText) findViewById(R.id.edtSecurityCode);
        getCodeButton = (Button) findViewById(R.id.btnGetSecurityCode);
        View submitView = findViewById(R.id.btnOk);
        View csView = findViewById(R.id.txvContactCS);
        tipView = findViewById(R.id.txvSendTip);

        getCodeButton.setOnClickListener(this);
        submitView.setOnClickListener(this);
        csView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued ticks keeps the handler from calling into a destroyed activity.
        handler.removeMessages(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!codeRequested)
            requestCode();
    }
}
