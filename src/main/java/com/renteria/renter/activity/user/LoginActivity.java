/*
 * Phone-and-password sign-in. The login button and the keyboard's submit action both go through
 * attemptLogin. It builds Credentials and runs LoginTask with this activity as its LoginListener.
 * onLoginStart shows progress. onLoginFinished either opens MainActivity as a fresh task or hides
 * progress and shows the error. A ClearAccount extra, on first launch or on a later intent, clears
 * the saved account, and onStop cancels any running task.
 */
package com.renteria.renter.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.BaseActivity;
import com.renteria.renter.activity.MainActivity;
import com.renteria.renter.dialog.DialogUtils;
import com.renteria.renter.entity.profile.Credentials;
import com.renteria.renter.exception.DeviceMismatchException;
import com.renteria.renter.task.LoginListener;
import com.renteria.renter.task.LoginTask;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.PhoneUtils;
import com.renteria.renter.watcher.PhoneTextWatcher;

public class LoginActivity extends BaseActivity
        implements View.OnClickListener, TextView.OnEditorActionListener, LoginListener {

    private EditText accountEdit;
    private EditText passwordEdit;
    /**
     * Only one task is referenced at a time; a new attempt cancels the previous one.
     */
    private LoginTask loginTask;

    /**
     * Invalid input stops here with a toast from buildCredentials. If creating or starting the
     * task throws, the exception is logged and any progress is hidden.
     */
    private void attemptLogin() {
        Credentials credentials = this.buildCredentials();
        if (credentials != null) {
            try {
                if (this.loginTask != null && !this.loginTask.isCancelled()) {
                    this.loginTask.cancel(true);
                }
                this.loginTask = new LoginTask(this);
                this.loginTask.execute(credentials);
            } catch (Exception e) {
                ErrorLogger.log("attemptLogin", e);
                this.hideProgress();
            }
        }
    }

    /**
     * Unlike AccountActivity.validateForm, only emptiness of the password is checked here, not its
     * length.
     */
    private Credentials buildCredentials() {
        String account = PhoneUtils.cleanPhone(this.accountEdit.getText());
        String password = this.passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            this.showToastResource(R.string.phone_no_empty);
            return null;
        } else if (!PhoneUtils.isValidPhone(account)) {
            this.showToastResource(R.string.phone_no_invalid);
            return null;
        } else if (TextUtils.isEmpty(password)) {
            this.showToastResource(R.string.password_empty);
            return null;
        }
        return new Credentials(account, password);
    }

    @Override
    public void showError(Exception e) {
        // For DeviceMismatchException, the phone and password are read again from the fields and
        // passed to the mismatch dialog. Every other error goes to the base handling.
        if (e instanceof DeviceMismatchException) {
            String phoneNo = PhoneUtils.cleanPhone(this.accountEdit.getText());
            String password = this.passwordEdit.getText().toString();
            DialogUtils.showDeviceMismatchDialog(this, phoneNo, password);
        } else {
            super.showError(e);
        }
    }

    @Override
    public void onLoginFinished(Exception e) {
        if (e == null) {
            // NEW_TASK with CLEAR_TASK removes this activity and the rest of the old task, so back
            // from the main screen does not return to login. TASK_ON_HOME places the home screen
            // behind the new task.
            Intent main = new Intent(this, MainActivity.class);
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            this.startActivity(main);
        } else {
            this.hideProgress();
            this.showError(e);
        }
    }

    @Override
    public void onLoginStart() {
        this.showProgress(R.string.login_logging);
    }

    @Override
    public void onClick(View v) {
        this.hideSoftInput();
        int id = v.getId();
        try {
            switch (id) {
                case R.id.btnTitleGoBack:
                    this.finish();
                    break;
                case R.id.btnLogin:
                    this.attemptLogin();
                    break;
                case R.id.btnForgetPasd:
                    this.startActivity(new Intent(this, ResetPasswordActivity.class));
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log("onDoorClick", e);
            this.showToast(e.getMessage());
        }
        ErrorLogger.logClick(v.getContext(), id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        Intent intent = this.getIntent();
        // An explicit ClearAccount extra clears the stored account before the form is set up.
        if (intent != null && intent.getBooleanExtra("ClearAccount", false)) {
            MainApplication.saveAccount(null);
        }
        View backButton = this.findViewById(R.id.btnTitleGoBack);
        this.accountEdit = (EditText) this.findViewById(R.id.edtAccount);
        this.passwordEdit = (EditText) this.findViewById(R.id.edtPassword);
        this.accountEdit.addTextChangedListener(new PhoneTextWatcher(this.accountEdit));
        // Lets the password field's keyboard action submit the form without tapping the button.
        this.passwordEdit.setOnEditorActionListener(this);
        View loginButton = this.findViewById(R.id.btnLogin);
        View forgetButton = this.findViewById(R.id.btnForgetPasd);
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == R.id.btnLogin || actionId == EditorInfo.IME_NULL ||
                actionId == EditorInfo.IME_ACTION_DONE) {
            this.hideSoftInput();
            this.attemptLogin();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getBooleanExtra("ClearAccount", false)) {
            MainApplication.saveAccount(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.loginTask != null) {
            if (!this.loginTask.isCancelled()) {
                this.loginTask.cancel(true);
            }
            this.loginTask = null;
        }
    }
}
