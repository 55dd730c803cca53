/*
 * Dialog that starts a CardInfoLoadTask to read a card for the building named by the ServerId and
 * AreaId arguments. It shows the read card's details, and on OK returns the ID card number and
 * person id through the ResultCallback. The task lives between onStart and onStop. onStart creates
 * it unless a room was already read or a task is pending, and onStop cancels and drops it, so
 * leaving and returning restarts the reading. The dialog itself is the CardReadTarget the task
 * reports to.
 */
package com.renteria.renter.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.callback.ResultCallback;
import com.renteria.renter.entity.build.RoomInfo;
import com.renteria.renter.util.ErrorLogger;

/**
 * 刷卡对话框：轮询楼栋的刷卡信息，读到卡后确认，经<code>ResultCallback</code>返回身份证号（IdCardNo）与人员ID（PersonId）。
 * 参数：ServerId、AreaId。
 */
public class CardReadDialog extends BaseDialogFragment implements CardReadTarget, View.OnClickListener {
    private TextView describeText;
    private Button okButton;
    /**
     * Non-null only while a read is pending; cleared by onResult and by onStop.
     */
    private CardInfoLoadTask loadTask;
    /**
     * The card read so far; once it is set, OK is enabled and onStart starts no new read.
     */
    private RoomInfo room;

    @Override
    public String getPageTitle() {
        return getString(R.string.active_card_read_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_read_card, container, false);
        describeText = (TextView) root.findViewById(R.id.txvDescribe);
        okButton = (Button) root.findViewById(R.id.btnOk);
        // OK is enabled only after a room has been read, which also holds when the view is
        // recreated after a read.
        okButton.setEnabled(room != null);
        okButton.setOnClickListener(this);
        root.findViewById(R.id.btnCancel).setOnClickListener(this);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (room == null && loadTask == null) {
            loadTask = new CardInfoLoadTask(this);
            // Runs on the thread pool rather than AsyncTask's default serial executor, so the read
            // does not wait behind other tasks.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loadTask != null) {
            // cancel(true) may interrupt the worker; nulling the reference lets the next onStart
            // create a fresh task.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public String getServerId() {
        return getArguments().getString("ServerId");
    }

    @Override
    public int getAreaId() {
        // getInt returns 0 when the AreaId argument is absent.
        return getArguments().getInt("AreaId");
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onResult(Object result) {
        // Clearing the task here means that after an error, with room still null, the next onStart
        // begins a new read.
        loadTask = null;
        if (result instanceof RoomInfo) {
            room = (RoomInfo) result;
            describeText.setText(getString(R.string.active_card_read_info, room.getCardTypeText(), room.getCardNo(), room.getPhone(), room.getUpperIdCard()));
            okButton.setEnabled(true);
        } else if (result instanceof Exception) {
            // On an error only the message is shown; OK stays disabled.
            describeText.setText(((Exception) result).getMessage());
        }
    }

    @Override
    public void run() {
        // Resets the description to the reading tip when the task begins.
        describeText.setText(R.string.active_card_read_tip);
    }

    @Override
    public void onClick(View view) {
        ErrorLogger.logClick(getTag(), getPageTitle(), ErrorLogger.describeView(view));
        // Every click is logged and dismisses the dialog; only OK delivers a result, and only when
        // a callback is set. room is non-null here because OK stays disabled until it is read.
        if (view.getId() == R.id.btnOk) {
            ResultCallback callback = getResultCallback();
            if (callback != null) {
                Intent data = new Intent();
                data.putExtra("IdCardNo", room.getUpperIdCard());
                data.putExtra("PersonId", room.getPersonId());
                callback.onResult(getTag(), Activity.RESULT_OK, data);
            }
        }
        dismiss();
    }
}
