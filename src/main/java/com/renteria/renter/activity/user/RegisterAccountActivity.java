/*
 * Registration built on AccountActivity: the same phone, password and code form, with request type
 * 2 and an agreement section shown. submit validates with the code, stops the countdown and runs
 * RegisterTask, cancelling any previous one. onStop also cancels the task.
 */
package com.renteria.renter.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.renteria.renter.R;

public class RegisterAccountActivity extends AccountActivity {

    private RegisterTask registerTask;

    /**
     * Both the code request and the final submit go through validateForm, so both carry type 2.
     */
    @Override
    protected AccountRequest validateForm(boolean checkCode) {
        AccountRequest ar = super.validateForm(checkCode);
        if (ar != null) {
            ar.type = 2;
        }
        return ar;
    }

    @Override
    protected void submit() {
        AccountRequest ar = this.validateForm(true);
        if (ar != null) {
            this.stopCountdown();
            if (this.registerTask != null && !this.registerTask.isCancelled()) {
                this.registerTask.cancel(true);
            }
            this.registerTask = new RegisterTask(this);
            this.registerTask.execute(ar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layAgreement = this.findViewById(R.id.layoutAgreement);
        CheckBox chkAgreement = (CheckBox) this.findViewById(R.id.chkAgreement);
        // Routed to the base onClick, which opens UserAgreementActivity.
        this.findViewById(R.id.txvAgreement).setOnClickListener(this);
        // The submit button is handed to AgreementCheckListener, which receives every change of
        // the checkbox.
        chkAgreement.setOnCheckedChangeListener(new AgreementCheckListener(this.submitButton));
        layAgreement.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.registerTask != null) {
            if (!this.registerTask.isCancelled()) {
                this.registerTask.cancel(true);
            }
            this.registerTask = null;
        }
    }
}
