/*
 * Shared base for phone-and-password account screens that use a security code. It binds the common
 * form in onCreate and checks input in validateForm. It also runs a one-second countdown on the
 * get-code button. A tap on the get-code button validates phone and password and passes an
 * AccountRequest to SendCodeTask. startCountdown then disables the button and drives tickCountdown
 * through the handler until the count runs out or stopCountdown is called. Subclasses supply
 * submit, which validates with the code included and starts their own task.
 */
package com.renteria.renter.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.PhoneUtils;
import com.renteria.renter.watcher.PhoneTextWatcher;

public abstract class AccountActivity extends CustomTitleActivity
        implements View.OnClickListener {

    protected EditText phoneEdit;
    protected EditText passwordEdit;
    protected EditText securityCodeEdit;
    protected TextView passwordTitle;
    protected TextView sendTipView;
    protected Button getCodeButton;
    protected Button submitButton;
    /**
     * True while a countdown runs. It blocks new code requests and makes stopCountdown reset the
     * button only once.
     */
    private boolean counting = false;
    /**
     * Seconds shown on the button; every startCountdown resets it to 90.
     */
    private int countdownSeconds = 90;
    // message 1 triggers one countdown tick
    private AccountHandler handler = new AccountHandler(this);

    /**
     * Called from onClick for the OK button. Each implementation chooses which task gets the
     * validated request.
     */
    protected abstract void submit();

    /**
     * Package-private, so other classes in this package can start it. The first tick is posted
     * with no delay, so the button text changes at once.
     */
    final void startCountdown() {
        this.getCodeButton.setEnabled(false);
        this.counting = true;
        this.countdownSeconds = 90;
        this.sendTipView.setVisibility(View.VISIBLE);
        this.handler.sendEmptyMessage(1);
    }

    /**
     * Each tick shows the current value and then decrements it. From 90 the button reads 90, 89, …
     * 1. After the tick that shows 1 the count reaches 0, and stopCountdown re-enables the button.
     * If counting was cleared in the meantime, the tick just stops.
     */
    final void tickCountdown() {
        if (this.counting) {
            this.getCodeButton.setText(this.getString(R.string.account_sended, this.countdownSeconds));
            this.countdownSeconds--;
            if (this.countdownSeconds > 0) {
                this.handler.sendEmptyMessageDelayed(1, DateUtils.SECOND_IN_MILLIS);
            } else {
                this.stopCountdown();
            }
        } else {
            this.stopCountdown();
        }
    }

    /**
     * Taps are ignored while a countdown runs. The code field is not checked here because the code
     * is what is being requested.
     */
    private void requestSecurityCode() {
        if (!this.counting) {
            AccountRequest ar = this.validateForm(false);
            if (ar != null) {
                new SendCodeTask(this).execute(ar);
            }
        }
    }

    /**
     * On the first failing rule it shows a toast and returns null. The rules are checked in this
     * order: phone present, phone valid, password present, password at least 6 characters. When
     * checkCode is true, the code must also be a positive integer. Type 1 is only the default and
     * subclasses may replace it.
     */
    protected AccountRequest validateForm(boolean checkCode) {
        AccountRequest ar = new AccountRequest();
        ar.phoneNo = PhoneUtils.cleanPhone(this.phoneEdit.getText());
        ar.password = this.passwordEdit.getText().toString();
        ar.type = 1;
        if (TextUtils.isEmpty(ar.phoneNo)) {
            this.showToastResource(R.string.phone_no_empty);
            return null;
        } else if (!PhoneUtils.isValidPhone(ar.phoneNo)) {
            this.showToastResource(R.string.phone_no_invalid);
            return null;
        }
        if (TextUtils.isEmpty(ar.password)) {
            this.showToastResource(R.string.password_empty);
            return null;
        } else if (ar.password.length() < 6) {
            this.showToastResource(R.string.password_too_short);
            return null;
        }
        if (checkCode) {
            String codeText = this.securityCodeEdit.getText().toString();
            if (TextUtils.isEmpty(codeText)) {
                this.showToastResource(R.string.security_code_empty);
                return null;
            }
            try {
                // Non-digits or a value beyond int range make valueOf throw, which the catch below
                // handles. "0007" parses as 7 and passes, while "0" or "-3" fail the check below.
                ar.code = Integer.valueOf(codeText);
                if (ar.code <= 0) {
                    this.showToastResource(R.string.security_code_invalid);
                    return null;
                }
            } catch (Exception e) {
                this.showToastResource(R.string.security_code_invalid);
                return null;
            }
        }
        return ar;
    }

    /**
     * Removing the pending message 1 drops any queued tick, so the text set here is not
     * overwritten. Does nothing when no countdown is running.
     */
    protected void stopCountdown() {
        if (this.counting) {
            this.handler.removeMessages(1);
            this.counting = false;
            this.getCodeButton.setText(R.string.account_resending);
            this.getCodeButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        this.hideSoftInput();
        int id = v.getId();
        try {
            switch (id) {
                case R.id.btnGetSecurityCode:
                    this.requestSecurityCode();
                    break;
                case R.id.btnOk:
                    this.submit();
                    break;
                // Reached only when a subclass registers this view for clicks, as
                // RegisterAccountActivity does.
                case R.id.txvAgreement:
                    this.startActivity(new Intent(this, UserAgreementActivity.class));
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log("onClick", e);
            this.showToast(e.getMessage());
        }
        ErrorLogger.logClick(v.getContext(), id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_account);
        this.phoneEdit = (EditText) this.findViewById(R.id.edtPhoneNo);
        this.passwordTitle = (TextView) this.findViewById(R.id.txvPasswordTitle);
        this.passwordEdit = (EditText) this.findViewById(R.id.edtPassword);
        this.securityCodeEdit = (EditText) this.findViewById(R.id.edtSecurityCode);
        this.sendTipView = (TextView) this.findViewById(R.id.txvSendTip);
        this.getCodeButton = (Button) this.findViewById(R.id.btnGetSecurityCode);
        this.submitButton = (Button) this.findViewById(R.id.btnOk);
        // The watcher is attached to the phone field itself. Validation always reads that field
        // through PhoneUtils.cleanPhone, not as raw text.
        this.phoneEdit.addTextChangedListener(new PhoneTextWatcher(this.phoneEdit));
        this.getCodeButton.setOnClickListener(this);
        // Only these two buttons are registered here; the agreement text is left to subclasses.
        this.submitButton.setOnClickListener(this);
    }
}
