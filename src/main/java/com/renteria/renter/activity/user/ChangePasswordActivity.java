/*
 * Changes the password of the signed-in resident. The phone field is filled from ResidentInfo and
 * locked, and the password field is relabelled as the new password. submit sends a fully validated
 * request, code included, to ChangePasswordTask.
 */
package com.renteria.renter.activity.user;

import android.os.Bundle;

import com.renteria.renter.R;
import com.renteria.renter.entity.profile.ResidentInfo;

public class ChangePasswordActivity extends AccountActivity {

    private ChangePasswordTask resetTask;

    @Override
    protected void submit() {
        AccountRequest ar = this.validateForm(true);
        if (ar != null) {
            // Stopping the countdown re-enables the get-code button. A previous task that is still
            // running is cancelled before the new one starts.
            this.stopCountdown();
            if (this.resetTask != null && !this.resetTask.isCancelled()) {
                this.resetTask.cancel(true);
            }
            this.resetTask = new ChangePasswordTask(this);
            this.resetTask.execute(ar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.phoneEdit.setText(ResidentInfo.getInstance().getPhone());
        this.phoneEdit.setEnabled(false);
        this.passwordEdit.requestFocus();
        this.passwordTitle.setText(R.string.new_password);
        this.passwordEdit.setHint(R.string.new_password_hint);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.resetTask != null) {
            if (!this.resetTask.isCancelled()) {
                this.resetTask.cancel(true);
            }
            this.resetTask = null;
        }
    }
}
