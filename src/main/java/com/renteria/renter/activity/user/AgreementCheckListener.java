/*
 * Ties a view's enabled state to a checkbox, so the view can be used only while the box is
 * checked.
 */
package com.renteria.renter.activity.user;

import android.view.View;
import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    private View view;

    public AgreementCheckListener(View v) {
        view = v;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        view.setEnabled(isChecked);
    }
}
