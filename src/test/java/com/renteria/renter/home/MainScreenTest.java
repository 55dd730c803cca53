/*
 * Checks behaviour that belongs to the main screen. It covers the payment tab, shown only for an
 * account that has it, and a status bar colour that follows the page. It also covers the start-up
 * advert, the popup notice that is acknowledged once, the first-run showcase over the door button,
 * and the handler for uncaught errors that a shown screen installs. Timed parts are driven by
 * advancing the main looper's clock rather than by sleeping.
 */
package com.renteria.renter.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.Screens;
import com.renteria.renter.activity.MainActivity;
import com.renteria.renter.activity.home.WelcomeActivity;
import com.renteria.renter.database.ConfigDatabase;
import com.renteria.renter.entity.profile.Credentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import backend.FakeServer;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends Screens {

    /**
     * Signs in, then builds a main screen that has been taken through create, start and resume.
     */
    static MainActivity main(String phone) throws Exception {
        Screens.signIn(phone);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void paymentTabOnlyWithItsFuncAndStatusBarFollowsThePage() throws Exception {
        MainActivity main = main("13800138000");
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) main.findViewById(R.id.container);
        // The payment tab's visibility is set only after the account data arrives, so the test
        // waits for it.
        Screens.waitFor(() -> ((View) MainActivity.getPaymentTab().getParent()).getVisibility() == View.VISIBLE);
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // Page 1 gives the primary colour and page 0 the accent colour.
        assertEquals(main.getResources().getColor(R.color.colorPrimary), main.getWindow().getStatusBarColor());
        tabs.getTabAt(0).select();
        assertEquals(main.getResources().getColor(R.color.colorAccent), main.getWindow().getStatusBarColor());

        main = main("13900139000");
        // For the second account the tab is hidden, and selecting it leaves the pager on page 0.
        Screens.waitFor(() -> ((View) MainActivity.getPaymentTab().getParent()).getVisibility() == View.GONE);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void advertFetchedAtStartShowsForItsFlagAndCloses() throws Exception {
        // Same cold start as the start test, because the advert is fetched during it.
        FakeServer.start();
        FakeServer.reset();
        MainApplication.saveAccount(new Credentials("13800138000", Screens.PASSWORD));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btnTryExperience).performClick();
        MainActivity main = Screens.open(MainActivity.class, Screens.nextStarted(welcome));
        View advert = main.findViewById(R.id.layoutAdvert);
        assertEquals(View.VISIBLE, advert.getVisibility());
        // Without a click, the advert hides once 3 s of looper time has passed.
        idleFor(3000);
        assertEquals(View.GONE, advert.getVisibility());

        // A main screen built later in the same run still shows the advert, and its close button
        // hides it at once.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advert = main.findViewById(R.id.layoutAdvert);
        assertEquals(View.VISIBLE, advert.getVisibility());
        main.findViewById(R.id.btnCloseAdvert).performClick();
        assertEquals(View.GONE, advert.getVisibility());

        // The second account is shown no advert.
        main = main("13900139000");
        assertEquals(View.GONE, main.findViewById(R.id.layoutAdvert).getVisibility());
    }

    @Test
    public void popupNoticeAcknowledgedOnce() throws Exception {
        MainActivity main = main("13800138000");
        Screens.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("PopupMessage") != null);
        Dialog popup = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PopupMessage")).getDialog();
        assertEquals("阳光公寓本周六上午9点至11点停水，请提前储水。", ((TextView) popup.findViewById(R.id.txvDescribe)).getText().toString());
        popup.findViewById(R.id.btnOk).performClick();
        // Acknowledging stores the notice id, 1 here, per phone number.
        ConfigDatabase config = new ConfigDatabase();
        assertEquals(1, config.getPopupMessageId("13800138000"));
        config.close();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // SERIAL_EXECUTOR runs tasks in the order they were queued, so this marker runs after any
        // task the new screen had already queued there. Idling the main looper then delivers that
        // task's result before the check.
        boolean[] done = new boolean[1];
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true);
        Screens.waitFor(() -> done[0]);
        ShadowLooper.idleMainLooper();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("PopupMessage"));
    }

    @Test
    public void firstRunShowcaseOverTheDoorButtonOnce() throws Exception {
        MainActivity main = main("13800138000");
        // The showcase appears only after a delay, covered by 1500 ms of looper time.
        idleFor(1500);
        View showcase = showcase(main);
        assertEquals(View.VISIBLE, showcase.getVisibility());
        assertEquals("点击开门", ((TextView) ((ViewGroup) showcase.findViewById(R.id.content_box)).getChildAt(0)).getText().toString());
        // A single touch dismisses it, after which the decor view's last child is no longer a
        // showcase.
        showcase.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNull(showcase(main));

        // A second screen built after that shows it no more.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1500);
        assertNull(showcase(main));
    }

    @Test
    public void crashOnAWorkerThreadEndsItAndGoesOnToTheSystemHandler() throws Exception {
        Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handed = new Throwable[1];
        // The recording handler takes the system's place, and the finally block puts the system
        // handler back even when an assertion fails.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed[0] = e);
        try {
            main("13800138000"); // a shown screen takes over the uncaught errors
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("crash");
            });
            worker.start();
            worker.join(5000);
            // The worker must have ended, and the error must have reached the default handler that
            // was in place before the screen was shown.
            assertFalse(worker.isAlive());
            assertEquals("crash", handed[0].getMessage());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(system);
        }
    }

    /**
     * The showcase is looked for as the decor view's last child; anything else there gives null.
     */
    private static View showcase(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof MaterialShowcaseView ? last : null;
    }
}
