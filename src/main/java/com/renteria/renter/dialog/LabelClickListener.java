/*
 * Forwards a tap on a list row to MsgLabelDialog.dialLabel with the row position, which dials that
 * label's value and closes the dialog.
 */
package com.renteria.renter.dialog;

import android.view.View;
import android.widget.AdapterView;

class LabelClickListener implements AdapterView.OnItemClickListener {
    private MsgLabelDialog dialog;

    public LabelClickListener(MsgLabelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dialLabel(position);
    }
}
