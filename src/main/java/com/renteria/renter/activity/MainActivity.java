/*
 * Home screen holding a three-tab pager, a start-up advert overlay and a server popup message.
 * onCreate builds the tabs and pager, shows the advert if one is ready, and starts
 * PopupMessageTask. The popup waits until the advert is closed, because showPopupMessage returns
 * while the overlay is visible and closeAdvert calls it again. Between onResume and onPause a
 * VersionPoller thread posts through VersionHandler to updateVersionTip, which shows the update
 * dot in the tab and in MyFragment. A dismissed popup's id is saved per account so the same
 * message is not shown twice.
 */
package com.renteria.renter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.fragment.HomeActivity;
import com.renteria.renter.callback.ResultCallback;
import com.renteria.renter.customview.ScrollViewPager;
import com.renteria.renter.database.ConfigDatabase;
import com.renteria.renter.dialog.DialogUtils;
import com.renteria.renter.dialog.MessageDialog;
import com.renteria.renter.entity.message.PopupMessage;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.AppUtils;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.StorageUtils;
import com.umeng.message.PushAgent;

import java.util.Calendar;
import java.util.Locale;

public class MainActivity extends BaseActivity
        implements
        View.OnClickListener,
        ResultCallback {

    /**
     * Replaced on every resume and cancelled on pause, so at most one poller loop belongs to this
     * activity.
     */
    private VersionPoller versionPoller;

    private PopupMessageTask popupTask;

    private MessageDialog popupDialog;

    /**
     * Written by PopupMessageTask from its background thread and read by showPopupMessage on the
     * UI thread.
     */
    private PopupMessage popupMessage;

    private View myTipDot;

    private MainPagerAdapter pagerAdapter;

    private View advertLayout;

    private ImageView advertImage;

    private ScrollViewPager viewPager;

    /**
     * Static so other code can reach the payment tab view. It holds the view from the latest
     * onCreate and is null before the first one.
     */
    private static View paymentTab;

    public static View getPaymentTab() {
        return paymentTab;
    }

    public void setPopupMessage(PopupMessage m) {
        popupMessage = m;
    }

    /**
     * The tag matches the one used when showing the dialog in showPopupMessage. An id of 0 means
     * nothing to save.
     */
    @Override
    public void onResult(String tag, int result, Intent data) {
        if ("PopupMessage".equals(tag)) {
            try {
                if (data != null) {
                    long id = data.getLongExtra("Value", 0l);
                    // The saved id is what PopupMessageTask compares against, so this keeps the
                    // same message from popping up again for this account.
                    if (0l != id) {
                        ConfigDatabase config = new ConfigDatabase();
                        config.savePopupMessageId(MainApplication.getAccountName(), id);
                        config.close();
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logError("onQuestion", e);
            }
            // Both are cleared even if saving fails, so the dismissed popup is not shown again in
            // this session.
            popupMessage = null;
            popupDialog = null;
        }
    }

    /**
     * Hides the overlay first because showPopupMessage does nothing while it is visible.
     */
    public void closeAdvert(boolean autoClose) {
        advertLayout.setVisibility(View.GONE);
        ErrorLogger.logPageEnd(this.getClass().getSimpleName(), autoClose ? "AutoCloseAdvert" : "ClickCloseAdvert");
        showPopupMessage();

    }

    /**
     * Updates the adapter as well as the tab dot, so MyFragment gets the state even if it does not
     * exist yet.
     */
    public void updateVersionTip(boolean hasNewVersion) {
        pagerAdapter.setTipVisible(hasNewVersion);
        myTipDot.setVisibility(hasNewVersion ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the advert target in an external viewer, logs the event and closes the overlay as a
     * tap close.
     */
    public void openAdvert() {
        Uri uri = Uri.parse("http://stock.pingan.com/huodong/ydkh/rec.html"
                + "?nm=ExampleCo&cd=CHANNEL_CODE&mb=13000000000&s"
                + "=bd&type=ydkh");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        ErrorLogger.logEvent(this, "GotoAdvert");
        closeAdvert(false);
    }

    /**
     * Shows the overlay only when an advert image exists and the resident has the special function
     * flag. It then schedules the auto-close after 3000 ms and saves today's date on the resident.
     */
    public void showAdvert() {
        boolean advertPrepared = StorageUtils.hasAdvertImage();
        if (advertPrepared) {
            ResidentInfo resident = ResidentInfo.getInstance();
            if (resident.hasSpecialFunc()) {
                String adPath = StorageUtils.getAdvertImagePath();
                final Bitmap bmp = BitmapFactory.decodeFile(adPath);
                advertImage.setImageBitmap(bmp);
                advertLayout.setVisibility(View.VISIBLE);
                // The posted runnable calls closeAdvert(true), which also hands over to the popup
                // once the advert is gone.
                advertLayout.postDelayed(new AdvertCloseRunnable(this), 3000l);
                Calendar cal = Calendar.getInstance();
                // %tF formats as ISO year-month-day, the form stored as the last advert time.
                String currentDate = String.format(Locale.getDefault(), "%tF", cal.getTime());
                resident.setLastAdverTime(currentDate);
                ResidentInfo.saveInstance();
                ErrorLogger.logPageStart(this.getClass().getSimpleName(), "ShowAdvert");
            }
        } else {
            // With no image ready it closes straight away, so the popup or showcase path runs at
            // once.
            closeAdvert(true);
        }

    }

    /**
     * The first-run home showcase takes priority over the popup. An already added dialog is left
     * alone, while one that exists but is not added is dismissed and rebuilt.
     */
    public void showPopupMessage() {

        // Called both when the advert closes and when the popup fetch finishes. This check makes
        // the later of the two do the showing.
        if (advertLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        if (AppUtils.isFirstShow(HomeActivity.class.getSimpleName())) {
            pagerAdapter.showHomeShowcase();
        } else if (popupMessage != null) {

            if (popupDialog != null) {
                if (popupDialog.isAdded()) {
                    return;
                } else {
                    popupDialog.dismiss();
                    popupDialog = null;
                }
            }

            try {
                popupDialog = DialogUtils.showMessageDialog(this, popupMessage);
                popupDialog.show(this.getSupportFragmentManager(), "PopupMessage");
            } catch (Exception e) {
                ErrorLogger.logError("showPopupMessageOrMaterialShowcase", e);
                // If showing fails, the half-made dialog is dropped so the next call starts clean.
                if (popupDialog != null) {
                    popupDialog.dismiss();
                    popupDialog = null;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.imgAdvert):
                openAdvert();
                break;
            case (R.id.btnCloseAdvert):
                closeAdvert(false);
                break;
        }
    }

    /**
     * Tabs are added as home, payment, my, which matches positions 0, 1 and 2 in MainPagerAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager = (ScrollViewPager) findViewById(R.id.container);
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        advertLayout = findViewById(R.id.layoutAdvert);
        advertImage = (ImageView) findViewById(R.id.imgAdvert);
        View btnCloseAdvert = findViewById(R.id.btnCloseAdvert);
        advertImage.setOnClickListener(this);
        btnCloseAdvert.setOnClickListener(this);
        View myTab = View.inflate(this, R.layout.button_tab_my, null);
        myTipDot = myTab.findViewById(R.id.tipDot);
        // The inflated view is kept in the static field so getPaymentTab can return it to code
        // outside this activity.
        paymentTab = View.inflate(this, R.layout.button_tab_payment, null);
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.button_tab_home));
        tabLayout.addTab(tabLayout.newTab().setCustomView(MainActivity.getPaymentTab()));

        tabLayout.addTab(tabLayout.newTab().setCustomView(myTab));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new StatusBarPageListener(this, tabLayout));
        tabLayout.setOnTabSelectedListener(new DoorTabListener(viewPager));
        viewPager.setCurrentItem(0);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        mPushAgent.enable();
        // The advert runs before the popup task starts, so its visibility is settled before the
        // popup result can arrive.
        showAdvert();
        // The popup fetch starts only here, so once onPause cancels it, it is not restarted on
        // resume.
        popupTask = new PopupMessageTask(this);
        popupTask.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back sends the app to the home screen instead of closing it
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling the popup task keeps a late result from opening a dialog on a paused
        // activity.
        if (popupTask != null) {
            if (!popupTask.isCancelled()) {
                popupTask.cancel(true);
            }
            popupTask = null;
        }
        if (versionPoller != null) {
            versionPoller.cancel();
            versionPoller = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against a poller left running without a matching onPause, which would give two
        // hourly loops.
        if (versionPoller != null) {
            versionPoller.cancel();
            versionPoller = null;
        }
        versionPoller = new VersionPoller(this);
        Thread pollerThread = new Thread(versionPoller);
        // As a daemon, the poller thread does not keep the process alive on its own.
        pollerThread.setDaemon(true);
        pollerThread.start();
    }

}
