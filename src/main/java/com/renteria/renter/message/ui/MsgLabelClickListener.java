/*
 * Opens a dialog listing one message's contact labels when its row is tapped, passing them as a
 * parcelable array under MsgLabels. The dialog opens only when the view's context is a
 * BaseActivity, but the message id is logged in either case.
 */
package com.renteria.renter.message.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renteria.renter.activity.BaseActivity;
import com.renteria.renter.dialog.MsgLabelDialog;
import com.renteria.renter.entity.message.MsgLabel;
import com.renteria.renter.util.ErrorLogger;

import java.util.List;
import java.util.Locale;

class MsgLabelClickListener implements View.OnClickListener {

    private MsgLabel[] labels;

    private long msgId;

    public MsgLabelClickListener(long msgId, List<MsgLabel> labels) {
        this.msgId = msgId;
        // The labels are copied into a new array here, so later additions or removals in the
        // passed list do not reach the dialog.
        this.labels = new MsgLabel[labels.size()];
        labels.toArray(this.labels);
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        if (context instanceof BaseActivity) {
            Bundle args = new Bundle();
            args.putParcelableArray("MsgLabels", labels);
            MsgLabelDialog dialog = new MsgLabelDialog();
            dialog.setArguments(args);
            dialog.show(((BaseActivity)context).getSupportFragmentManager(), "MsgLabelDialog");
        }
        ErrorLogger.log(context, String.format(Locale.getDefault(), "Message:%d", msgId));
    }
}
