/*
 * Robolectric tests for the Settings screen and the screens it leads to. One case covers the
 * desktop shortcut, one the feedback form with its checks, and two the About screen with its
 * version and service contacts. Most tests sign in as 13800138000, open Settings from the My tab,
 * and move on by opening the Intent each click starts. The last test reaches About from SMS
 * unbinding with no sign-in. Dialogs are found by fragment tag and toasts through ShadowToast.
 */
package com.renteria.renter.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.Screens;
import com.renteria.renter.activity.MainActivity;
import com.renteria.renter.activity.home.WelcomeActivity;
import com.renteria.renter.activity.setting.AboutActivity;
import com.renteria.renter.activity.setting.FeedbackActivity;
import com.renteria.renter.activity.setting.SettingActivity;
import com.renteria.renter.activity.user.SmsUnbindActivity;
import com.renteria.renter.activity.user.UserAgreementActivity;
import com.renteria.renter.entity.profile.ResidentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends Screens {

    /** Signs in as 张三 and opens Settings from the My tab of the main screen. */
    private static SettingActivity openSettings() throws Exception {
        Screens.signIn("13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        Screens.waitFor(() -> main.findViewById(R.id.btnSetting) != null);
        // Tab index 2 is the My tab; the wait holds until its Settings button exists.
        return follow(main, R.id.btnSetting, SettingActivity.class);
    }

    private static <T extends Activity> T follow(Activity from, int button, Class<T> type) throws Exception {
        from.findViewById(button).performClick();
        return Screens.open(type, Screens.nextStarted(from));
    }

    /**
     * Waits until a fragment with the tag is attached, then returns the DialogFragment's view so
     * its buttons can be clicked.
     */
    private static View dialog(FragmentActivity activity, String tag) throws Exception {
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * Returns the latest toast after the click, which is an older toast if the click shows none.
     */
    private static String click(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The contact row of the About screen whose text is the given phone or QQ number. */
    private static View contact(ViewGroup list, String info) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.txvText);
            if (text != null && info.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void shortcutIsCreatedAfterAsking() throws Exception {
        SettingActivity setting = openSettings();
        // The list is taken before the click, and the test expects the shortcut broadcast to show
        // up in it later.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        setting.findViewById(R.id.btnCreateShortcut).performClick();
        View ask = dialog(setting, "CreateShortcut");
        // Nothing is broadcast while the confirm dialog is only showing; the shortcut is sent
        // after OK.
        assertTrue(sent.isEmpty());
        ask.findViewById(R.id.btnOk).performClick();
        Intent shortcut = sent.get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(setting.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(setting.getString(R.string.setting_create_shortcut_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsCheckedThenSentAndClosesOnSuccess() throws Exception {
        FeedbackActivity feedback = follow(openSettings(), R.id.btnFeedback, FeedbackActivity.class);
        TextView text = (TextView) feedback.findViewById(R.id.edtText);
        TextView tel = (TextView) feedback.findViewById(R.id.edtTel);
        // The account phone is filled in grouped as 3, 4 and 4 digits.
        assertEquals("138 0013 8000", tel.getText().toString());
        assertEquals(feedback.getString(R.string.feedback_text_empty_error), click(feedback, R.id.btnOk));
        text.setText("门禁反应慢");
        tel.setText("");
        assertEquals(feedback.getString(R.string.feedback_tel_empty_error), click(feedback, R.id.btnOk));
        tel.setText("12345");
        assertEquals(feedback.getString(R.string.feedback_tel_invalid_error), click(feedback, R.id.btnOk));
        // None of the three failed checks reached the server.
        assertNull(FakeServer.lastFeedback());

        tel.setText("13900139000");
        feedback.findViewById(R.id.btnOk).performClick();
        View done = dialog(feedback, "FeedbackSuccess");
        // The server records the account phone, the contact phone and then the text.
        assertEquals("13800138000 13900139000: 门禁反应慢", FakeServer.lastFeedback());
        done.findViewById(R.id.btnOk).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndCachedServiceContacts() throws Exception {
        AboutActivity about = follow(openSettings(), R.id.btnAbout, AboutActivity.class);
        assertEquals(about.getString(R.string.app_name) + " V1.0", ((TextView) about.findViewById(R.id.txvVersion)).getText().toString());
        ViewGroup list = (ViewGroup) about.findViewById(R.id.layoutCustormerItems);
        Screens.waitFor(() -> contact(list, "800000000") != null);
        // the "local" group is headed by the first of the user's doors of that service, "等" for more
        assertEquals(ResidentInfo.getInstance().getDoorList().get(0).getName() + "等", ((TextView) list.findViewById(R.id.txvTitleTop)).getText().toString());

        contact(list, "0755-86000000").performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-86000000", dial.getDataString());
        contact(list, "800000000").performClick();
        // Without the QQ package installed, the click shows a toast and starts nothing. After
        // installPackage the same row opens a chat Uri for that number.
        assertEquals(about.getString(R.string.qq_not_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(about.getPackageManager()).installPackage(qq);
        contact(list, "800000000").performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", shadowOf(about).getNextStartedActivity().getDataString());

        about.findViewById(R.id.imgShareApp).performClick();
        assertNotNull(dialog(about, "ShareApp"));
        about.findViewById(R.id.btnAgreement).performClick();
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // a second visit shows the account's cached contacts before any refresh
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class).create().get();
        assertNotNull(contact((ViewGroup) again.findViewById(R.id.layoutCustormerItems), "13900139000"));
    }

    @Test
    public void aboutFromSmsUnbindShowsServiceContactsWithoutSignIn() throws Exception {
        // No sign-in happens here, so the fake server is started and reset directly. The unbind
        // screen gets the phone and password through its Intent.
        FakeServer.start();
        FakeServer.reset();
        Intent unbind = new Intent().putExtra("PhoneNo", "13800138001").putExtra("Password", Screens.PASSWORD);
        AboutActivity about = follow(Robolectric.buildActivity(SmsUnbindActivity.class, unbind).setup().get(), R.id.txvContactCS, AboutActivity.class);
        ViewGroup list = (ViewGroup) about.findViewById(R.id.layoutCustormerItems);
        Screens.waitFor(() -> contact(list, "400-800-0000") != null);
    }
}
