/*
 * Tests the home tab, the main screen's first pager page. It covers doors opened remotely with a
 * sound and a per-door count, a door card bound by a swipe reported to FakeServer, the city and
 * its weather, the horoscope, and the unread message badge. Before each test the resident cache
 * and the location property are cleared, so nothing carries over between tests. The helpers find
 * the home fragment by the tag FragmentPagerAdapter gives its pages. They wait on AsyncTask's pool
 * or advance the main looper's clock, so that the door's timed dialog and its sound can be checked
 * step by step.
 */
package com.renteria.renter.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.Screens;
import com.renteria.renter.activity.MainActivity;
import com.renteria.renter.activity.build.ActiveCardActivity;
import com.renteria.renter.activity.fragment.HomeActivity;
import com.renteria.renter.activity.home.SignActivity;
import com.renteria.renter.activity.message.MsgGroupActivity;
import com.renteria.renter.customview.DoorTabLayout;
import com.renteria.renter.entity.profile.ResidentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import backend.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends Screens {
    /**
     * These three fields are set by openHome and replaced on each call, so a test that opens the
     * home twice acts on the latest screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomeActivity home;

    @Before
    public void freshDevice() {
        // The resident cache would otherwise keep the previous test's account. The location
        // property gives the city test a located city, and clearing it leaves none.
        ResidentInfo.clearCache();
        System.clearProperty("renter.location");
    }

    private void openHome(String phone) throws Exception {
        // A null phone keeps the current sign-in and only reopens the home.
        if (phone != null) {
            Screens.signIn(phone);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so position
        // 0 here is the home page.
        home = (HomeActivity) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":0");
    }

    private String text(int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    private View door(int page, int id) {
        // Pages are indexed from 0 within the door pager, and the view is looked up inside that
        // page only.
        return ((DoorTabLayout) home.getView().findViewById(R.id.vpgOpenDoor)).getPageAt(page).findViewById(id);
    }

    /**
     * The callable is read again on every poll, so it can follow a view that changes after the
     * call.
     */
    private static void waitText(Callable<String> text, String expected) throws Exception {
        Screens.waitFor(() -> expected.equals(text.call()));
    }

    /** Waits for the server's answer without idling: the door's animation frames would run the sound's clock ahead of it. */
    private static void answered() throws Exception {
        // The first loop waits at most 10×20 ms for the request to start. The second waits at most
        // 300×20 ms, about 6 s, for the pool to drain. On a timeout neither loop fails; the
        // caller's waitText still checks the outcome.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 10 && tasks.getActiveCount() == 0; i++) { // the request may not have started yet
            Thread.sleep(20);
        }
        for (int i = 0; i < 300 && tasks.getActiveCount() > 0; i++) {
            Thread.sleep(20);
        }
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs every delayed task that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void doorOpensRemotelyUntilItsCountIsUsedUp() throws Exception {
        // Every media source reports a length of 500 ms, so the sound finishes within the 500 ms
        // idled after each opening. The create listener keeps the shadow of the latest player
        // created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer[] sound = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = shadow);
        openHome("13800138000");
        Screens.waitFor(() -> ((DoorTabLayout) home.getView().findViewById(R.id.vpgOpenDoor)).getPageCount() == 2);
        assertEquals("大门", ((TextView) door(1, R.id.txvDoorName)).getText().toString());
        // Three openings of page 1 count the remaining opens down through 2, 1 and 0, which
        // matches the total of 3 shown in the count dialog below.
        for (int left = 2; left >= 0; left--) {
            door(1, R.id.btnDoor).performClick();
            assertEquals("正在开门…", ((TextView) door(1, R.id.txvDoorStatus)).getText().toString());
            // The sound is already playing on the click, before the server answers.
            assertEquals(ShadowMediaPlayer.State.STARTED, sound[0].getState());
            answered();
            waitText(() -> ((TextView) door(1, R.id.txvDoorStatus)).getText().toString(), "开门成功");
            assertEquals("剩余" + left + "次", ((TextView) door(1, R.id.txvRemainCount)).getText().toString());
            // The dialog tagged ErrorQueries is present right after the answer and gone once 500
            // ms of looper time has passed.
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ErrorQueries"));
            idleFor(500);
            assertNull(main.getSupportFragmentManager().findFragmentByTag("ErrorQueries"));
        }
        door(1, R.id.layoutRemainCount).performClick();
        Screens.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("OpenDoorCount") != null);
        DialogFragment count = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("OpenDoorCount");
        assertEquals("可开门3次，剩余0次", ((TextView) count.getDialog().findViewById(R.id.txvDescribe)).getText().toString());
        count.getDialog().findViewById(R.id.btnOk).performClick();
        // With none left, a fourth click is refused by a toast.
        door(1, R.id.btnDoor).performClick();
        assertEquals("开门次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, door(0, R.id.layoutRemainCount).getVisibility()); // 单元门 has no limit
        // Page 0 shows no count, and four openings, one more than the limited door allows, all
        // succeed.
        for (int i = 0; i < 4; i++) {
            door(0, R.id.btnDoor).performClick();
            answered();
            waitText(() -> ((TextView) door(0, R.id.txvDoorStatus)).getText().toString(), "开门成功");
            idleFor(500);
        }

        // For the second account the home shows the bind-card button, which leads to card
        // activation.
        openHome("13900139000");
        Screens.waitFor(() -> home.getView().findViewById(R.id.btnBindCard).getVisibility() == View.VISIBLE);
        home.getView().findViewById(R.id.btnBindCard).performClick();
        assertEquals(ActiveCardActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void cardSwipedAtTheChosenBuildingIsActivatedAndItsDoorListed() throws Exception {
        openHome("13800138000");
        // The activation screen is opened directly with an explicit intent instead of from the
        // home.
        ActiveCardActivity bind = Screens.open(ActiveCardActivity.class, new Intent(main, ActiveCardActivity.class));
        ListView buildings = (ListView) bind.findViewById(R.id.lsvItems);
        Screens.waitFor(() -> buildings.getCount() == 2);
        ListView back = (ListView) Screens.leftBeforeAnswerAndBack(ActiveCardActivity.class).findViewById(R.id.lsvItems);
        Screens.waitFor(() -> back.getCount() == 2);
        // Picking the second building opens the ReadCard dialog, whose OK stays disabled until
        // FakeServer reports a swipe.
        shadowOf(buildings).performItemClick(1);
        Screens.waitFor(() -> bind.getSupportFragmentManager().findFragmentByTag("ReadCard") != null);
        DialogFragment swipe = (DialogFragment) bind.getSupportFragmentManager().findFragmentByTag("ReadCard");
        View ok = swipe.getDialog().findViewById(R.id.btnOk);
        FakeServer.swipeCard("S001", 102, "2001");
        Screens.waitFor(ok::isEnabled);
        ok.performClick();
        // OK finishes the screen with an activated toast.
        Screens.waitFor(bind::isFinishing);
        assertEquals("门卡已激活", ShadowToast.getTextOfLatestToast());

        // After resuming, the home reloads the doors, and the pager gains a third page over the
        // two seen before binding.
        controller.pause().resume();
        Screens.waitFor(() -> ((DoorTabLayout) home.getView().findViewById(R.id.vpgOpenDoor)).getPageCount() == 3);
    }

    @Test
    public void cityLocatedOrPickedShowsItsWeather() throws Exception {
        openHome("13800138000");
        // A spinner shows while the city is being located.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.prbCity).getVisibility());
        // With no location property set, ten simulated seconds pass, each followed by a waitFor
        // pass. The lookup ends with the spinner hidden and no city.
        for (int i = 0; i < 10; i++) {
            idleFor(1000);
            Screens.waitFor(() -> true);
        }
        assertEquals(View.GONE, home.getView().findViewById(R.id.prbCity).getVisibility());
        assertEquals("", text(R.id.txvCity));

        // openHome(null) keeps the sign-in and builds a new home, which picks up the property. The
        // located name's trailing 市 is dropped when it is shown.
        System.setProperty("renter.location", "深圳市");
        openHome(null);
        // Each poll advances the looper by one second, so the timed location steps keep moving
        // while the test waits.
        Screens.waitFor(() -> {
            idleFor(1000);
            return "深圳".equals(text(R.id.txvCity));
        });
        waitText(() -> text(R.id.txvWeather), "多云");

        home.getView().findViewById(R.id.layoutCity).performClick();
        Screens.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SelectCity") != null);
        DialogFragment cities = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SelectCity");
        // Item 2 sets the city at once, and its weather follows when the answer arrives.
        shadowOf((ListView) cities.getDialog().findViewById(R.id.lsvItems)).performItemClick(2);
        assertEquals("北京", text(R.id.txvCity));
        waitText(() -> text(R.id.txvWeather), "晴");
    }

    @Test
    public void horoscopeOfTheUsersSignAndTheChosenSignIsKept() throws Exception {
        openHome("13800138000");
        waitText(() -> text(R.id.txvSignName), "摩羯座今日运势");
        assertEquals("踏实努力，工作有进展。", text(R.id.txvSignLuck));
        Screens.waitFor(Screens::tasksDone); // the home tab has downloaded sign.txt, which the sign screen reads
        home.getView().findViewById(R.id.layoutConstellation).performClick();
        ActivityController<SignActivity> back = Robolectric.buildActivity(SignActivity.class, Screens.nextStarted(main)).setup();
        // Pausing, stopping and restarting the sign screen before reading it shows that the sign
        // survives a full stop and restart.
        SignActivity sign = back.pause().stop().restart().start().resume().get();
        assertEquals("摩羯座 (12.22-1.19)", ((TextView) sign.findViewById(R.id.txvName)).getText().toString());
        sign.findViewById(R.id.layoutItem).performClick();
        ListView signs = (ListView) sign.findViewById(R.id.lsvItems);
        Screens.waitFor(() -> signs.getChildCount() == 12);
        // Item 4 of the twelve signs is picked, and the header follows the choice.
        shadowOf(signs).performItemClick(4);
        assertEquals("狮子座 (7.23-8.22)", ((TextView) sign.findViewById(R.id.txvName)).getText().toString());

        // The cache is cleared so that the new home reads the sign again; the chosen sign must
        // still be shown.
        ResidentInfo.clearCache();
        openHome(null);
        waitText(() -> text(R.id.txvSignName), "狮子座今日运势");
    }

    @Test
    public void unreadBadgeAndMessageButton() throws Exception {
        openHome("13800138000");
        waitText(() -> text(R.id.txvMsgCount), "2");
        FakeServer.sendMessage("13900139000", "13800138000", "你好");
        // The count rises from 2 to 3 only once pausing and resuming makes the home reload.
        controller.pause().resume();
        waitText(() -> text(R.id.txvMsgCount), "3");
        home.getView().findViewById(R.id.btnMessage).performClick();
        assertEquals(MsgGroupActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
    }
}
