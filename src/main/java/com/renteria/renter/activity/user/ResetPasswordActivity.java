/*
 * Reuses the account form with new-password labels and submits it through ResetPasswordTask,
 * keeping at most one task alive.
 */
package com.renteria.renter.activity.user;

import android.os.Bundle;

import com.renteria.renter.R;

public class ResetPasswordActivity extends AccountActivity {
    private ResetPasswordTask resetTask;

    @Override
    protected void submit() {
        AccountRequest request = validateForm(true);
        // A null request from validateForm stops submission here.
        if (request != null) {
            stopCountdown();
            // Cancelling any earlier unfinished task means only the newest request reports back to
            // the activity.
            if (resetTask != null && !resetTask.isCancelled())
                resetTask.cancel(true);
            resetTask = new ResetPasswordTask(this);
            resetTask.execute(request);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passwordTitle.setText(R.string.new_password);
        passwordEdit.setHint(R.string.new_password_hint);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling and dropping the task on stop keeps it from calling back into a stopped
        // activity.
        if (resetTask != null) {
            if (!resetTask.isCancelled())
                resetTask.cancel(true);
            resetTask = null;
        }
    }
}
