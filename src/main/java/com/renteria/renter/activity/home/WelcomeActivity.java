/*
 * Runs the launch screen. On each resume it shows a two-page guide when one is required and
 * otherwise starts an update check, and every resume also starts an advert download. The update
 * result reaches handleUpdateInfo, which either offers an update dialog or moves on to auto-login.
 * The dialog answer comes back through onResult, and a failed download falls back to the same
 * login step. A successful login opens the main screen, while a failed login or having no stored
 * account shows the register and login buttons. Three fields hold the running update, download and
 * login tasks, which onPause cancels and clears.
 */
package com.renteria.renter.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.BaseActivity;
import com.renteria.renter.activity.MainActivity;
import com.renteria.renter.activity.user.LoginActivity;
import com.renteria.renter.activity.user.RegisterAccountActivity;
import com.renteria.renter.callback.ResultCallback;
import com.renteria.renter.dialog.DialogButton;
import com.renteria.renter.dialog.DialogUtils;
import com.renteria.renter.dialog.MessageDialog;
import com.renteria.renter.entity.payload.Details;
import com.renteria.renter.exception.DeviceMismatchException;
import com.renteria.renter.exception.InvalidLoginException;
import com.renteria.renter.exception.NoNetworkException;
import com.renteria.renter.task.DownloadListener;
import com.renteria.renter.task.DownloadTask;
import com.renteria.renter.task.LoginListener;
import com.renteria.renter.task.LoginTask;
import com.renteria.renter.util.AppUtils;
import com.renteria.renter.util.DisplayUtil;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.StorageUtils;

import java.io.File;

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ResultCallback, LoginListener, DownloadListener {

    private TextView tipText;
    private ProgressBar updateProgress;
    private View registerButton;
    private View loginButton;

    private View guideFrame;
    private ViewPager guidePager;
    private LinearLayout pointLayout;
    private GuidePagerAdapter guideAdapter;

    /**
     * Index of the highlighted indicator dot, kept in step with the pager by onPageSelected.
     */
    private int currentPage = 0;

    /**
     * Running background tasks, held so they can be cancelled or replaced.
     */
    private WelcomeUpdateTask updateTask;
    private DownloadTask downloadTask;
    private LoginTask loginTask;

    /**
     * 注册导航业务
     */
    private void setupGuidePages() {
        // The adapter is built once and reused if the guide is shown again on a later resume.
        if (guideAdapter == null) {
            guideAdapter = new GuidePagerAdapter(this, this);
        }

        // Resets to the first page, so the dot loop below lights up index 0.
        currentPage = 0;
        guidePager.setOnPageChangeListener(this);
        guidePager.setAdapter(guideAdapter);
        guidePager.setCurrentItem(currentPage);

        // The dots are rebuilt from scratch each time so their count matches the adapter's, which
        // gives two dots for two pages. Each dot is an 8dp square with 4dp side margins, converted
        // to pixels.
        pointLayout.removeAllViews();
        for (int i = 0; i < guideAdapter.getCount(); i++) {
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(this, 8), DisplayUtil.dpToPx(this, 8));
            pointParams.setMargins(DisplayUtil.dpToPx(this, 4), 0, DisplayUtil.dpToPx(this, 4), 0);
            View point = new View(this);
            point.setBackgroundResource(i == currentPage ? R.drawable.oval_white : R.drawable.oval_white88);
            point.setLayoutParams(pointParams);
            pointLayout.addView(point);
        }
    }

    /**
     * 跳过导航介绍继续业务
     */
    private void skipGuide() {
        // Starting the update check here is what moves the flow on after the guide. Hiding the
        // frame also lets the back key go back to its default handling.
        updateTask = new WelcomeUpdateTask(this);
        updateTask.execute();

        guideFrame.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void handleUpdateInfo(Details updateInfo) {
        if (AppUtils.isUpdateRequired(updateInfo)) {
            // The download URL travels in the OK button's extra intent and is read back as "Value"
            // in onResult.
            Intent extra = new Intent();
            extra.putExtra("Value", updateInfo.getDownloadUrl());

            String title = getString(R.string.welcome_new_update);
            // With an empty description, the message just repeats the title.
            String message = TextUtils.isEmpty(updateInfo.getDescription()) ? title : getString(R.string.welcome_new_update_tip, updateInfo.getDescription());

            Bundle arguments = MessageDialog.createArguments(title, message,
                    new DialogButton(getString(R.string.welcome_update_yes), Activity.RESULT_OK).setExtraIntent(extra),
                    new DialogButton(getString(R.string.welcome_update_no)));

            MessageDialog alert = new MessageDialog();
            alert.setArguments(arguments);
            // This tag must match the one onResult checks.
            alert.show(getSupportFragmentManager(), "UpdateQueries");

        } else {
            // Any earlier login task is cancelled and dropped before a new one may start.
            if (loginTask != null) {
                loginTask.cancel(true);
                loginTask = null;
            }
            // A stored account logs in automatically. Without one, the register and login buttons
            // are shown.
            if (MainApplication.hasAccount()) {
                loginTask = new LoginTask(this);
                loginTask.execute(MainApplication.getAccount());
            } else {
                showButtons();
            }
        }
    }

    @Override
    public void onResult(String tag, int resultCode, Intent data) {
        if ("UpdateQueries".equals(tag)) {
            // Any result other than RESULT_OK finishes the activity, so declining the update ends
            // the launch. An OK with an empty URL does nothing further.
            if (Activity.RESULT_OK == resultCode) {
                String apkUrl = data.getStringExtra("Value");
                if (!TextUtils.isEmpty(apkUrl)) {
                    downloadApk(apkUrl);
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDownloadStart() {
        showStatus(R.string.welcome_updating);
        updateProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageSelected(int position) {
        // The bounds checks keep a page index with no matching dot from throwing. The old dot is
        // dimmed before the new one is lit.
        if (currentPage >= 0 && currentPage < pointLayout.getChildCount()) {
            pointLayout.getChildAt(currentPage).setBackgroundResource(R.drawable.oval_white88);
        }
        currentPage = position;
        if (currentPage >= 0 && currentPage < pointLayout.getChildCount()) {
            pointLayout.getChildAt(currentPage).setBackgroundResource(R.drawable.oval_white);
        }
    }

    @Override
    public void onDownloadFinished(Exception exception) {
        updateProgress.setVisibility(View.GONE);

        if (exception == null) {
            // On success, the APK saved at the storage path is handed to the system package
            // installer through ACTION_VIEW. If the file is missing, nothing further happens.
            File file = new File(StorageUtils.getApkPath());
            if (file.exists()) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                startActivity(intent);
            }

        } else {
            // A failed update download falls back to the same login path used when no update is
            // needed.
            showToastResource(R.string.welcome_update_fail);
            if (loginTask != null) {
                loginTask.cancel(true);
                loginTask = null;
            }
            if (MainApplication.hasAccount()) {
                loginTask = new LoginTask(this);
                loginTask.execute(MainApplication.getAccount());
            } else {
                showButtons();
            }
        }
    }

    public void downloadApk(String url) {
        // Cancels a previous download that is still running before starting another.
        if (downloadTask != null && !downloadTask.isCancelled()) {
            downloadTask.cancel(true);
        }

        downloadTask = new DownloadTask(this);
        downloadTask.execute(url);
    }

    @Override
    public void onProgress(int progress) {
        updateProgress.setProgress(progress);
    }

    @Override
    public void onLoginFinished(Exception error) {
        if (error == null) {
            Intent intent = new Intent(this, MainActivity.class);
            // Clearing the task means going back from the main screen does not return to this
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            startActivity(intent);

        } else {
            // Each known error type gets its own message, except device mismatch, which opens a
            // dialog with the stored account name and password. In every failure case the buttons
            // are shown afterwards.
            if (error instanceof InvalidLoginException) {
                showToast(getString(R.string.re_login_tip));
            } else if (error instanceof NoNetworkException) {
                showToast(getString(R.string.net_error_no_network));
            } else if (error instanceof DeviceMismatchException) {
                DialogUtils.showDeviceMismatchDialog(this, MainApplication.getAccountName(), MainApplication.getPassword());
            } else {
                showToast(error.getMessage());
            }

            showButtons();
        }
    }

    public void showStatus(int resource) {
        // Buttons and progress are hidden only when switching into status mode, so a later call
        // only swaps the text. This leaves in place the progress bar that onDownloadStart makes
        // visible after its call.
        if (tipText.getVisibility() != View.VISIBLE) {
            tipText.setVisibility(View.VISIBLE);
            updateProgress.setVisibility(View.INVISIBLE);
            registerButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
        }
        tipText.setText(resource);
    }

    public void showButtons() {
        tipText.setVisibility(View.GONE);
        updateProgress.setVisibility(View.GONE);
        registerButton.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginStart() {
        showStatus(R.string.welcome_logging);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        try {
            switch (id) {
                case R.id.btnRegister:
                    startActivity(new Intent(this, RegisterAccountActivity.class));
                    break;
                case R.id.btnLogin:
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                // The guide's second-page button ends the guide the same way the back key does.
                case R.id.btnTryExperience:
                    skipGuide();
                    break;
            }
        } catch (Exception exc) {
            ErrorLogger.logError("onClick", exc);
        } finally {
            ErrorLogger.logClick(this, id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        tipText = (TextView) findViewById(R.id.txvTip);
        updateProgress = (ProgressBar) findViewById(R.id.prbUpdate);
        registerButton = findViewById(R.id.btnRegister);
        loginButton = findViewById(R.id.btnLogin);

        guideFrame = findViewById(R.id.frameGuide);
        guidePager = (ViewPager) findViewById(R.id.pagerGuide);
        pointLayout = (LinearLayout) findViewById(R.id.layoutPoint);

        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While the guide is visible, back skips the guide instead of leaving. Otherwise
                // control falls through into default, which passes the key on.
                if (guideFrame.getVisibility() == View.VISIBLE) {
                    skipGuide();
                    result = true;
                    break;
                }
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A cancelled AsyncTask does not call onPostExecute, so none of these tasks reports back
        // after the pause. onResume starts a fresh check.
        if (updateTask != null) {
            if (!updateTask.isCancelled()) {
                updateTask.cancel(true);
            }
            updateTask = null;
        }
        if (downloadTask != null) {
            if (!downloadTask.isCancelled()) {
                downloadTask.cancel(true);
            }
            downloadTask = null;
        }
        if (loginTask != null) {
            if (!loginTask.isCancelled()) {
                loginTask.cancel(true);
            }
            loginTask = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cancels any update task still held before deciding whether to start another.
        if (updateTask != null) {
            if (!updateTask.isCancelled()) {
                updateTask.cancel(true);
            }
        }

        try {
            // On the guide path, the update check waits until the guide is skipped.
            if (AppUtils.isGuideRequired()) {
                guideFrame.setVisibility(View.VISIBLE);
                setupGuidePages();

            } else {
                guideFrame.setVisibility(View.GONE);
                updateTask = new WelcomeUpdateTask(this);
                updateTask.execute();
            }
        } catch (Exception exc) {
            ErrorLogger.logError("onResume", exc);
        }

        // Started on every resume regardless of guide or update state. It is not stored in a
        // field, so onPause does not cancel it.
        new AdvertDownloadTask(this).execute();
    }
}
