/*
 * Shows the settings menu with four buttons: create shortcut, feedback, about and logout. Feedback
 * and About open their activities directly. Shortcut and logout first show a MessageDialog, and
 * the dialog reports back through onResult with the tag given to show. The action runs only when
 * resultCode equals RESULT_OK, which is explicitly assigned only to each dialog's confirm button.
 */
package com.renteria.renter.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.callback.ResultCallback;
import com.renteria.renter.dialog.DialogButton;
import com.renteria.renter.dialog.MessageDialog;
import com.renteria.renter.task.LogoutTask;
import com.renteria.renter.util.AppUtils;
import com.renteria.renter.util.ErrorLogger;

/**
 * 设置
 */
public class SettingActivity extends CustomTitleActivity implements View.OnClickListener, ResultCallback {

    @Override
    public void onResult(String tag, int resultCode, Intent args) {
        // Tags must match those passed to show in showCreateShortcutDialog and showLogoutDialog,
        // or the confirmation is silently ignored.
        if ("CreateShortcut".equals(tag)) {
            if (RESULT_OK == resultCode) {
                try {
                    // Uses the application context; a failure is only logged, so the user sees no
                    // success toast and no error.
                    AppUtils.addShortcut(MainApplication.getAppContext());
                    showToastResource(R.string.setting_create_shortcut_success);
                } catch (Exception ex) {
                    ErrorLogger.logError("addShortcut", ex);
                }
            }
        } else if ("Logout".equals(tag)) {
            if (RESULT_OK == resultCode) {
                // Logout runs in a LogoutTask that receives this activity; it starts only after
                // confirmation.
                LogoutTask task = new LogoutTask(this);
                task.execute();
            }
        }
    }

    /**
     * 显示创建快捷方式确认对话框
     */
    public void showCreateShortcutDialog() {
        // The confirm button carries RESULT_OK; the second button is created without an explicit
        // code.
        Bundle args = MessageDialog.createArguments(getString(R.string.setting_create_shortcut), getString(R.string.setting_create_shortcut_message),
                new DialogButton(getString(R.string.setting_create_shortcut_yes), RESULT_OK),
                new DialogButton(getString(R.string.setting_create_shortcut_no)));
        MessageDialog alert = new MessageDialog();
        alert.setArguments(args);
        alert.show(getSupportFragmentManager(), "CreateShortcut");
    }

    /**
     * 显示退出登陆确认对话框
     */
    public void showLogoutDialog() {
        // Same pattern as the shortcut dialog, with tag "Logout"; the confirm button reuses the
        // title string as its label.
        Bundle args = MessageDialog.createArguments(getString(R.string.setting_logout), getString(R.string.setting_logout_message),
                new DialogButton(getString(R.string.setting_logout), RESULT_OK),
                new DialogButton(getString(R.string.setting_logout_no)));
        MessageDialog alert = new MessageDialog();
        alert.setArguments(args);
        alert.show(getSupportFragmentManager(), "Logout");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        try {
            // Ids other than these four fall through without effect, but the click is still logged
            // below.
            switch (id) {
                case R.id.btnCreateShortcut:
                    showCreateShortcutDialog();
                    break;
                case R.id.btnFeedback:
                    startActivity(new Intent(this, FeedbackActivity.class));
                    break;
                case R.id.btnAbout:
                    startActivity(new Intent(this, AboutActivity.class));
                    break;
                case R.id.btnLogout:
                    showLogoutDialog();
                    break;
            }
        } catch (Exception ex) {
            // An exception from showing a dialog or starting an activity is logged and its message
            // shown as a toast.
            ErrorLogger.logError("onDoorClick", ex);
            showToast(ex.getMessage());
        }
        // Logged after handling, so it still runs when the switch threw.
        ErrorLogger.logClick(v.getContext(), id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        View btnCreateShortcut = findViewById(R.id.btnCreateShortcut);
        View btnFeedback = findViewById(R.id.btnFeedback);
        View btnAbout = findViewById(R.id.btnAbout);
        View btnLogout = findViewById(R.id.btnLogout);

        // All four buttons share this activity as their listener, and onClick tells them apart by
        // id.
        btnFeedback.setOnClickListener(this);
        btnCreateShortcut.setOnClickListener(this);
        btnAbout.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }
}
