/*
 * Handles a choice in the building dialog when paying for someone else. It records the chosen
 * index in PaymentActivity and shows that building's name and end time.
 */
package com.renteria.renter.activity.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Map;

/**
 * 代付时选择楼栋
 */
class BuildPickListener implements DialogInterface.OnClickListener {
    private PaymentActivity activity;

    public BuildPickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedIndex = which;
        // The name comes from the dialog row's "BuildName" key, but the end time comes from
        // activity.buildings at the same index. The dialog rows and buildings must therefore stay
        // in the same order.
        Map<String, String> row = (Map<String, String>) ((AlertDialog) dialog).getListView().getItemAtPosition(which);
        activity.buildNameView.setText(row.get("BuildName"));
        activity.friendDateView.setText(activity.buildings.get(which).getBuildEndTime());
    }
}
