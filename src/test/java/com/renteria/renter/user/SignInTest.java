/*
 * Robolectric tests that drive the app's sign-in and account screens end to end against the local
 * backend server. Each test starts the screen it needs, types into its fields, clicks its buttons
 * and then waits for the toast, dialog or next activity that should follow. The tests cover the
 * welcome guide, the update offer, auto-login, login checks, registration, password reset and
 * change, device rebinding, session errors and logout. SMS codes are read back from the server, so
 * a test can type both a wrong code and the right one.
 */
package com.renteria.renter.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.Screens;
import com.renteria.renter.activity.MainActivity;
import com.renteria.renter.activity.home.WelcomeActivity;
import com.renteria.renter.activity.setting.SettingActivity;
import com.renteria.renter.activity.user.ChangePasswordActivity;
import com.renteria.renter.activity.user.LoginActivity;
import com.renteria.renter.activity.user.MyChildActivity;
import com.renteria.renter.activity.user.RegisterAccountActivity;
import com.renteria.renter.activity.user.ResetPasswordActivity;
import com.renteria.renter.activity.user.SmsUnbindActivity;
import com.renteria.renter.activity.user.UserAgreementActivity;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.api.TokenStore;
import com.renteria.renter.entity.profile.Credentials;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.exception.NotLoggedException;
import com.renteria.renter.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.FakeServer;

/** Sign-in and account jobs, run from their screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends Screens {
    /**
     * The phone of an account the server already holds: registering it gets the already-registered
     * toast, and it signs in with Screens.PASSWORD but not with "654321" until a test changes the
     * password.
     */
    private static final String ME = "13800138000";

    /**
     * start() does nothing after its first call, and reset() puts the server back to its seed.
     * This keeps each test free of accounts, tokens and SMS codes left by an earlier one.
     */
    @Before
    public void server() {
        FakeServer.start();
        FakeServer.reset();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * startup requests have been sent when this returns.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static View view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void type(Activity a, int id, Object text) {
        ((EditText) a.findViewById(id)).setText(String.valueOf(text));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The root view of the dialog the screen shows under the tag, once shown. */
    private static View dialog(FragmentActivity a, String tag) throws Exception {
        Fragment[] f = new Fragment[1];
        // The one-slot array lets the lambda store the fragment it found. The wait also needs the
        // fragment's view, which exists only some time after the dialog fragment is added.
        Screens.waitFor(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag(tag)) != null && f[0].getView() != null);
        return f[0].getView();
    }

    private static void toast(String text) throws Exception {
        // Only the latest toast is compared, so a later toast with other text hides an earlier
        // match.
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks the screen for an SMS code and returns the one the server sent. */
    private static int smsCode(Activity a, String phone) throws Exception {
        click(a, R.id.btnGetSecurityCode);
        // Waiting for the button to be disabled as well as for a stored code (0 means none) ties
        // the returned code to this click.
        Screens.waitFor(() -> FakeServer.lastSmsCode(phone) > 0 && !view(a, R.id.btnGetSecurityCode).isEnabled());
        return FakeServer.lastSmsCode(phone);
    }

    @Test
    public void guideIsShownOnceAndBackMovesOn() throws Exception {
        WelcomeActivity w = start(WelcomeActivity.class);
        // A first start shows the guide, and its page indicator has two dots.
        assertEquals(View.VISIBLE, view(w, R.id.frameGuide).getVisibility());
        assertEquals(2, ((ViewGroup) view(w, R.id.layoutPoint)).getChildCount());
        w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, view(w, R.id.frameGuide).getVisibility());
        Screens.waitFor(() -> view(w, R.id.btnLogin).getVisibility() == View.VISIBLE);
        // A second start skips the guide, so the state set when back was pressed outlives the
        // first activity.
        assertEquals(View.GONE, view(start(WelcomeActivity.class), R.id.frameGuide).getVisibility());
    }

    @Test
    public void offeredUpdateDownloadsTheApkOrClosesTheApp() throws Exception {
        FakeServer.offerVersion("2.0", "2.0");
        AppUtils.isGuideRequired();
        WelcomeActivity w = start(WelcomeActivity.class);
        dialog(w, "UpdateQueries").findViewById(R.id.btnOk).performClick();
        // Accepting the update downloads the file and then starts an install intent. The intent
        // carries the APK MIME type, and the progress bar ends at 100.
        Intent install = Screens.nextStarted(w);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(100, ((ProgressBar) view(w, R.id.prbUpdate)).getProgress());
        // The downloaded file begins with the zip signature "PK", which every APK carries.
        assertTrue(new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())).startsWith("PK"));

        WelcomeActivity declined = start(WelcomeActivity.class);
        dialog(declined, "UpdateQueries").findViewById(R.id.btnCancel).performClick();
        // Declining the offered update finishes the welcome screen.
        assertTrue(declined.isFinishing());
    }

    @Test
    public void failedAutoLoginShowsWhyAndTheButtons() throws Exception {
        AppUtils.isGuideRequired();
        // A saved account with a wrong password makes the welcome screen's auto-login fail with
        // the wrong-password toast and show the login button.
        MainApplication.saveAccount(new Credentials(ME, "654321"));
        WelcomeActivity w = start(WelcomeActivity.class);
        toast("密码错误");
        assertEquals(View.VISIBLE, view(w, R.id.btnLogin).getVisibility());

        // This account has the right password but a different device, so auto-login stops at the
        // device-mismatch dialog and the register button shows.
        MainApplication.saveAccount(new Credentials("13800138001", Screens.PASSWORD));
        WelcomeActivity other = start(WelcomeActivity.class);
        dialog(other, "DeviceMismatchQueries");
        assertEquals(View.VISIBLE, view(other, R.id.btnRegister).getVisibility());
    }

    @Test
    public void loginChecksLocallyThenSignsIn() throws Exception {
        LoginActivity l = start(LoginActivity.class);
        // Each row holds a phone, a password and the toast expected for them. These checks run
        // before any request, so the toast is read at once without waiting. The last row leaves ME
        // in the account field for the steps below.
        String[][] cases = {{"", "123456", "请输入手机号"}, {"1380013", "123456", "手机号格式不正确"}, {ME, "", "请输入密码"}};
        for (String[] c : cases) {
            type(l, R.id.edtAccount, c[0]);
            type(l, R.id.edtPassword, c[1]);
            click(l, R.id.btnLogin);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(l, R.id.edtPassword, "654321");
        click(l, R.id.btnLogin);
        toast("密码错误");

        type(l, R.id.edtPassword, Screens.PASSWORD);
        click(l, R.id.btnLogin);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(l).getComponent().getClassName());
        assertEquals(ME, MainApplication.getAccountName());
        // The resident info is filled in during sign-in.
        assertTrue(ResidentInfo.getInstance().hasFunc(2) && ResidentInfo.getInstance().hasSpecialFunc());
    }

    @Test
    public void registerWithSmsCodeThenSignIn() throws Exception {
        RegisterAccountActivity r = start(RegisterAccountActivity.class);
        type(r, R.id.edtPhoneNo, ME);
        type(r, R.id.edtPassword, "abc123");
        click(r, R.id.btnGetSecurityCode);
        toast("该手机号已注册");

        String phone = "13700137000";
        type(r, R.id.edtPhoneNo, phone);
        int code = smsCode(r, phone);
        // The code button counts down from 90 seconds once the code is sent.
        assertEquals("90秒后重新获取", ((Button) view(r, R.id.btnGetSecurityCode)).getText().toString());
        // The agreement box starts checked: one click disables OK, and a second click enables it
        // again.
        click(r, R.id.chkAgreement);
        assertFalse(view(r, R.id.btnOk).isEnabled());
        click(r, R.id.chkAgreement);
        assertTrue(view(r, R.id.btnOk).isEnabled());

        click(r, R.id.txvAgreement);
        UserAgreementActivity agreement = Screens.open(UserAgreementActivity.class, Screens.nextStarted(r));
        WebView web = (WebView) view(agreement, R.id.webView);
        // The agreement page is loaded from the server's assets address, which FakeServer.start
        // sets.
        Screens.waitFor(() -> (System.getProperty("renter.assets") + "/agreement.html").equals(shadowOf(web).getLastLoadedUrl()));

        // The register screen is still alive under the agreement screen, so the code can be typed
        // there.
        type(r, R.id.edtSecurityCode, code);
        click(r, R.id.btnOk);
        Screens.waitFor(r::isFinishing);
        // A fresh welcome screen signs in with the new account by itself, which shows that
        // registering saved the credentials.
        AppUtils.isGuideRequired();
        WelcomeActivity w = start(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(w).getComponent().getClassName());
        assertEquals(phone, ResidentInfo.getInstance().getPhone());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        LoginActivity l = start(LoginActivity.class);
        click(l, R.id.btnForgetPasd);
        ResetPasswordActivity r = Screens.open(ResetPasswordActivity.class, Screens.nextStarted(l));
        type(r, R.id.edtPhoneNo, ME);
        type(r, R.id.edtPassword, "654321");
        int code = smsCode(r, ME);
        // A wrong code is the real one plus 1. For example 4821 becomes 4822, while 9999 becomes
        // 1000 so that it does not grow to five digits.
        type(r, R.id.edtSecurityCode, code == 9999 ? 1000 : code + 1);
        click(r, R.id.btnOk);
        toast("验证码不正确");
        type(r, R.id.edtSecurityCode, code);
        click(r, R.id.btnOk);
        Screens.waitFor(r::isFinishing);

        // The login screen opened the reset screen and is still open, so it takes the new password
        // at once.
        type(l, R.id.edtAccount, ME);
        type(l, R.id.edtPassword, "654321");
        click(l, R.id.btnLogin);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(l).getComponent().getClassName());
    }

    @Test
    public void signedInUserChangesPassword() throws Exception {
        Screens.signIn(ME);
        ChangePasswordActivity c = start(ChangePasswordActivity.class);
        // The phone field is locked because the signed-in account supplies the number.
        assertFalse(view(c, R.id.edtPhoneNo).isEnabled());
        type(c, R.id.edtPassword, "654321");
        type(c, R.id.edtSecurityCode, smsCode(c, ME));
        click(c, R.id.btnOk);
        Screens.waitFor(c::isFinishing);
        assertEquals("654321", MainApplication.getPassword());
        // A direct server login with the new password; an exception here fails the test.
        ApiClient.getInstance().login(ME, "654321");
    }

    @Test
    public void deviceMismatchRebindsBySmsCode() throws Exception {
        String phone = "13800138001";
        LoginActivity l = start(LoginActivity.class);
        type(l, R.id.edtAccount, phone);
        type(l, R.id.edtPassword, Screens.PASSWORD);
        click(l, R.id.btnLogin);
        dialog(l, "DeviceMismatchQueries").findViewById(R.id.btnOk).performClick();
        SmsUnbindActivity s = Screens.open(SmsUnbindActivity.class, Screens.nextStarted(l));
        // Opening the unbind screen sends the SMS code without a click.
        Screens.waitFor(() -> FakeServer.lastSmsCode(phone) > 0);
        int code = FakeServer.lastSmsCode(phone);
        type(s, R.id.edtSecurityCode, code == 9999 ? 1000 : code + 1);
        click(s, R.id.btnOk);
        toast("验证码不正确");
        type(s, R.id.edtSecurityCode, code);
        click(s, R.id.btnOk);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(s).getComponent().getClassName());
        assertEquals(phone, MainApplication.getAccountName());
    }

    @Test
    public void sessionErrorsReloginOrLeadToLoginOrWelcome() throws Exception {
        Screens.signIn(ME);
        // Resetting returns the server to its seed while the app keeps its saved account and
        // token. The list still fills with its one item, and no login dialog appears.
        FakeServer.reset();
        MyChildActivity m = start(MyChildActivity.class);
        Screens.waitFor(() -> ((ListView) view(m, R.id.lsvItems)).getCount() == 1);
        assertNull(m.getSupportFragmentManager().findFragmentByTag("NoLoginQueries"));

        // A second login gets a new token. Putting the earlier token back makes the next screen
        // present an outdated session, and the account-pushed-out dialog then leads to login and
        // clears the saved account.
        String mine = TokenStore.getToken();
        ApiClient.getInstance().login(ME, Screens.PASSWORD);
        TokenStore.setToken(mine);
        MyChildActivity out = start(MyChildActivity.class);
        dialog(out, "AccountPushOut").findViewById(R.id.btnOk).performClick();
        Screens.open(LoginActivity.class, Screens.nextStarted(out));
        assertFalse(MainApplication.hasAccount());

        // With a wrong saved password and a fresh server, signing in again fails, and the screen
        // asks through ReLoginQueries.
        MainApplication.saveAccount(new Credentials(ME, "654321"));
        FakeServer.reset();
        dialog(start(MyChildActivity.class), "ReLoginQueries");

        // With no saved account at all, the screen shows NoLoginQueries, and OK leads to the
        // welcome screen.
        MainApplication.saveAccount(null);
        MyChildActivity none = start(MyChildActivity.class);
        dialog(none, "NoLoginQueries").findViewById(R.id.btnOk).performClick();
        assertEquals(WelcomeActivity.class.getName(), Screens.nextStarted(none).getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheAccountAndReturnsToWelcome() throws Exception {
        Screens.signIn(ME);
        // The token is kept so it can be put back after logout. The call below still throws
        // NotLoggedException, because logout cleared the account as well as the token.
        String token = TokenStore.getToken();
        SettingActivity s = start(SettingActivity.class);
        click(s, R.id.btnLogout);
        dialog(s, "Logout").findViewById(R.id.btnOk).performClick();
        assertEquals(WelcomeActivity.class.getName(), Screens.nextStarted(s).getComponent().getClassName());
        assertFalse(MainApplication.hasAccount());
        assertNull(ResidentInfo.getInstance().getPhone());
        assertTrue(TokenStore.isTokenEmpty());
        TokenStore.setToken(token);
        assertThrows(NotLoggedException.class, () -> ApiClient.getInstance().listChildren());
    }
}
