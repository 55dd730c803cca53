/*
 * Checks the cold start with a saved account against FakeServer, started and reset first. The
 * welcome screen's try button must lead to a main screen whose pager holds three pages.
 */
package com.renteria.renter;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.renteria.renter.activity.MainActivity;
import com.renteria.renter.activity.home.WelcomeActivity;
import com.renteria.renter.entity.profile.Credentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Screens {

    @Test
    public void savedAccountSignsInAndOpensMainScreenWithTabs() throws Exception {
        FakeServer.start();
        FakeServer.reset();
        MainApplication.saveAccount(new Credentials("13800138000", Screens.PASSWORD));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btnTryExperience).performClick();
        // The intent the welcome screen itself started is replayed into a real MainActivity, so
        // the test follows the app's own navigation rather than building the screen directly.
        MainActivity main = Screens.open(MainActivity.class, Screens.nextStarted(welcome));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.container)).getAdapter().getCount());
    }
}
