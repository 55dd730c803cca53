/*
 * Robolectric tests for the signed-in "My" tab of MainActivity and for the screens it opens:
 * identity preview and edit, children list, and the change-phone steps. Each test signs an account
 * in, builds MainActivity, selects tab index 2, then clicks buttons. The Intent each click starts
 * is passed to Screens.open, which gives the next screen, so a test walks screen by screen while
 * FakeServer supplies and stores the account data. Validation is checked through the text of the
 * latest toast, so each invalid-input click has to be asserted before the next one.
 */
package com.renteria.renter.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.Screens;
import com.renteria.renter.activity.MainActivity;
import com.renteria.renter.activity.changePhone.ChangePhoneActivity;
import com.renteria.renter.activity.changePhone.ChangeSuccessActivity;
import com.renteria.renter.activity.changePhone.NewPhoneActivity;
import com.renteria.renter.activity.changePhone.NewPhoneVerifyActivity;
import com.renteria.renter.activity.changePhone.PasswordVerifyActivity;
import com.renteria.renter.activity.expenses.RechargeActivity;
import com.renteria.renter.activity.setting.SettingActivity;
import com.renteria.renter.activity.user.ChangePasswordActivity;
import com.renteria.renter.activity.user.EditUserInfoActivity;
import com.renteria.renter.activity.user.MyChildActivity;
import com.renteria.renter.activity.user.PreviewUserInfoActivity;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.dialog.MessageDialog;
import com.renteria.renter.dialog.PreviewImageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import backend.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Screens {
    /**
     * Account the fake server knows as 张三. The asserts below show it has a masked ID number, an
     * address, a face and card photo slot, and one child.
     */
    private static final String ME = "13800138000";

    /** Signs in, opens the main screen as the login does, and shows its "My" tab. */
    private static MainActivity myTab(String phone) throws Exception {
        Screens.signIn(phone);
        return myTab();
    }

    /**
     * Signs nobody in. It is split from the overload so a test can sign in, change server state
     * such as the offered version, and only then build the main screen.
     */
    private static MainActivity myTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        Screens.waitFor(() -> main.findViewById(R.id.btnUserInfo) != null);
        return main;
    }

    /**
     * Clicks the view with the given id and opens the Intent that click started as an instance of
     * next. The click must start an activity, or there is no Intent to open.
     */
    private static <T extends Activity> T click(Activity screen, int id, Class<T> next) throws Exception {
        screen.findViewById(id).performClick();
        return Screens.open(next, Screens.nextStarted(screen));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Compares against the latest toast of the whole run, so a click that shows no new toast is
     * checked against an older one.
     */
    private static void toastAfterClick(Activity screen, int id, int message) {
        screen.findViewById(id).performClick();
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTabShowsAccountNewVersionDotAndOpensEachScreen() throws Exception {
        Screens.signIn(ME);
        FakeServer.offerVersion("9.9", "1.0"); // a newer version than the app's 1.0
        MainActivity main = myTab();
        // The parent of btnUserInfo holds the name, phone, tip dot and every button, so all
        // lookups go through it.
        View my = (View) main.findViewById(R.id.btnUserInfo).getParent();
        assertEquals("张三", ((TextView) my.findViewById(R.id.txvName)).getText().toString());
        assertEquals(ME, ((TextView) my.findViewById(R.id.txvPhone)).getText().toString());
        Screens.waitFor(() -> my.findViewById(R.id.tipDot).getVisibility() == View.VISIBLE);
        // The two arrays are parallel: buttons[i] must start screens[i], so reordering one without
        // the other breaks the loop.
        int[] buttons = {R.id.btnUserInfo, R.id.btnMyChild, R.id.btnRecharge, R.id.btnChangePassword, R.id.btnChangePhone, R.id.btnSetting};
        Class<?>[] screens = {PreviewUserInfoActivity.class, MyChildActivity.class, RechargeActivity.class,
                ChangePasswordActivity.class, ChangePhoneActivity.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            my.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), Screens.nextStarted(main).getComponent().getClassName());
        }
    }

    @Test
    public void identityPreviewShowsMaskedInfoAndTellsWhenNoCardPhoto() throws Exception {
        PreviewUserInfoActivity preview = click(myTab(ME), R.id.btnUserInfo, PreviewUserInfoActivity.class);
        String error = preview.getString(R.string.user_info_preview_download_id_card_error);
        Screens.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张三", text(preview, R.id.edtName));
        // Only the first six and last four characters of the 18-character ID number are shown, and
        // the eight between are masked.
        assertEquals("440301********1234", text(preview, R.id.edtIdNo));
        assertEquals("深圳市南山区科技园路1号", text(preview, R.id.edtAddress));
        // A drawable with no positive intrinsic width means no card photo was loaded, which
        // matches the download-error toast.
        assertTrue(((ImageView) preview.findViewById(R.id.imgIdCard)).getDrawable().getIntrinsicWidth() <= 0);
        // Reset so the wait below can only pass on a new error toast raised by tapping the photo,
        // not on the one already seen.
        ShadowToast.reset();
        photo(preview);
        Screens.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the ID-card photo on 个人信息: the full-size preview dialog, once it is showing. */
    private static PreviewImageDialog photo(PreviewUserInfoActivity preview) throws Exception {
        preview.findViewById(R.id.imgIdCard).performClick();
        Screens.waitFor(() -> preview.getSupportFragmentManager().findFragmentByTag("PreviewImageDialog") != null);
        return (PreviewImageDialog) preview.getSupportFragmentManager().findFragmentByTag("PreviewImageDialog");
    }

    @Test
    public void editIdentityReadsCardPhotoUploadsBothImagesAndSavesThenPhotoOpensFullSize() throws Exception {
        MainActivity main = myTab(ME);
        PreviewUserInfoActivity preview = click(main, R.id.btnUserInfo, PreviewUserInfoActivity.class);
        // The edit screen is opened only after the preview has loaded the account, so it starts
        // with the server's data.
        Screens.waitFor(() -> text(preview, R.id.edtName).length() > 0);
        EditUserInfoActivity edit = click(preview, R.id.btnOk, EditUserInfoActivity.class);
        // The edit screen shows the same masked number grouped with spaces as 6, 8 and 4
        // characters.
        assertEquals("440301 ******** 1234", text(edit, R.id.edtIdNo));
        toastAfterClick(edit, R.id.btnOk, R.string.user_info_id_card_empty);

        edit.findViewById(R.id.imgIdCardTip).performClick();
        Intent chooser = Screens.nextStarted(edit);
        // The first initial intent of the chooser is the camera capture, and its EXTRA_OUTPUT Uri
        // path is where the photo is expected. The file is written there before the result is
        // delivered.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Bitmap card = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] photo = jpeg.toByteArray();
        byte[] words = "姓名 张三\n住址 广州市天河区体育西路2号\n公民身份号码 440301199001011234".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            // The file keeps the two SOI bytes first, then gets an 0xFFFE comment segment. The
            // segment's two-byte big-endian length counts itself: the UTF-8 text is 93 bytes, so
            // the length is 95, written as 0x00 and 0x5F. The rest of the JPEG follows unchanged.
            out.write(photo, 0, 2); // the card text as a JPEG comment right after SOI
            out.write(new byte[]{(byte) 0xFF, (byte) 0xFE, (byte) ((words.length + 2) >> 8), (byte) (words.length + 2)});
            out.write(words);
            out.write(photo, 2, photo.length - 2);
        }
        // The result carries no data Intent, so the screen has to read the photo from the output
        // path it set.
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, null);
        Screens.waitFor(() -> text(edit, R.id.edtAddress).length() > 0);
        assertEquals("张三", text(edit, R.id.edtName));
        assertEquals("广州市天河区体育西路2号", text(edit, R.id.edtAddress));
        // Clearing the name after it was filled from the photo shows the name check runs again on
        // save.
        type(edit, R.id.edtName, "");
        toastAfterClick(edit, R.id.btnOk, R.string.user_info_name_empty);
        type(edit, R.id.edtName, "张三");

        edit.findViewById(R.id.btnOk).performClick();
        Screens.waitFor(() -> edit.getSupportFragmentManager().findFragmentByTag("ChangeUserSuccess") != null);
        MessageDialog done = (MessageDialog) edit.getSupportFragmentManager().findFragmentByTag("ChangeUserSuccess");
        done.getDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(edit.isFinishing());
        // the server keeps the face crop as the head image and the whole card as the ID-card photo
        assertEquals(856 * 32 / 100, downloadedWidth(5));
        assertEquals(856, downloadedWidth(1));

        PreviewUserInfoActivity again = click(main, R.id.btnUserInfo, PreviewUserInfoActivity.class);
        ImageView shown = (ImageView) again.findViewById(R.id.imgIdCard);
        // An intrinsic width above zero means the uploaded card really came back from the server,
        // unlike the first preview.
        Screens.waitFor(() -> shown.getDrawable() != null && shown.getDrawable().getIntrinsicWidth() > 0);
        assertEquals("广州市天河区体育西路2号", text(again, R.id.edtAddress));
        PreviewImageDialog full = photo(again);
        ImageView image = (ImageView) full.getView().findViewById(R.id.imgPreview);
        Screens.waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 856);
        // A true return means the key was consumed, and the assert below shows it closed the
        // full-size dialog.
        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(full.isShowing());
    }

    /**
     * Asks the API client for the image of the given type for ME's ID number, downloads it and
     * decodes it to read its width. Data that cannot be decoded makes decodeStream return null, so
     * getWidth throws and the test fails.
     */
    private static int downloadedWidth(int imageType) throws Exception {
        String url = ApiClient.getInstance().getImageFile(ME, "440301199001011234", imageType).getUrl();
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in).getWidth();
        }
    }

    @Test
    public void myChildrenListsCardsAndBuildingsOrEmptyTip() throws Exception {
        MyChildActivity children = click(myTab(ME), R.id.btnMyChild, MyChildActivity.class);
        ListView list = (ListView) children.findViewById(R.id.lsvItems);
        // The child view is built straight from the adapter, since Robolectric lays out no rows.
        // The card and building lists are nested three levels deep, each with its own lsvItems.
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        View child = list.getAdapter().getView(0, null, list);
        assertEquals("张小明", ((TextView) child.findViewById(R.id.txvName)).getText().toString());
        ListView cards = (ListView) child.findViewById(R.id.lsvItems);
        assertEquals(2, cards.getAdapter().getCount());
        // Position 1 is the second of the child's two cards.
        View card = cards.getAdapter().getView(1, null, cards);
        assertEquals("2002", ((TextView) card.findViewById(R.id.txvCardNo)).getText().toString());
        ListView buildings = (ListView) card.findViewById(R.id.lsvItems);
        View building = buildings.getAdapter().getView(0, null, buildings);
        assertEquals("阳光公寓2栋", ((TextView) building.findViewById(R.id.txvName)).getText().toString());
        assertEquals(View.GONE, children.findViewById(R.id.txvEmptyTip).getVisibility());

        ListView back = (ListView) Screens.leftBeforeAnswerAndBack(MyChildActivity.class).findViewById(R.id.lsvItems);
        Screens.waitFor(() -> back.getAdapter().getCount() == 1);

        // The second account has no children, so only the empty tip is checked.
        MyChildActivity none = click(myTab("13900139000"), R.id.btnMyChild, MyChildActivity.class);
        Screens.waitFor(() -> none.findViewById(R.id.txvEmptyTip).getVisibility() == View.VISIBLE);
    }

    @Test
    public void changePhoneChecksEachStepCountsDownAndForgotPasswordGoesOn() throws Exception {
        ChangePhoneActivity start = click(myTab(ME), R.id.btnChangePhone, ChangePhoneActivity.class);
        // Shows the first three and last four digits of the 11-digit phone.
        assertEquals("138****8000", text(start, R.id.txvPhoneNo));
        PasswordVerifyActivity password = click(start, R.id.btnOk, PasswordVerifyActivity.class);
        toastAfterClick(password, R.id.btnOk, R.string.password_empty);
        // Five characters is too short; six-character passwords pass the length check, and 654321
        // then fails against the account.
        type(password, R.id.edtPassword, "12345");
        toastAfterClick(password, R.id.btnOk, R.string.password_too_short);
        type(password, R.id.edtPassword, "654321"); // long enough, but not the account's
        toastAfterClick(password, R.id.btnOk, R.string.password_wrong);
        // None of the failed checks started a screen.
        assertNull(shadowOf(password).getNextStartedActivity());

        // The forgot-password link verifies the old phone by SMS code and then goes on to enter
        // the new phone. After that the still-open password screen is used again with the right
        // password.
        NewPhoneVerifyActivity old = click(password, R.id.txvForgetPw, NewPhoneVerifyActivity.class);
        assertEquals(old.getString(R.string.old_phone_verify_title), old.getTitle().toString());
        type(old, R.id.edtSecurityCode, "4321");
        click(old, R.id.btnOk, NewPhoneActivity.class);

        type(password, R.id.edtPassword, "123456");
        NewPhoneActivity phone = click(password, R.id.btnOk, NewPhoneActivity.class);
        toastAfterClick(phone, R.id.btnOk, R.string.phone_no_empty);
        // Seven digits are rejected; the eleven-digit number is accepted.
        type(phone, R.id.edtPhoneNo, "1390013");
        toastAfterClick(phone, R.id.btnOk, R.string.phone_no_invalid);
        type(phone, R.id.edtPhoneNo, "13900139999");
        NewPhoneVerifyActivity verify = click(phone, R.id.btnOk, NewPhoneVerifyActivity.class);
        assertEquals("请输入139****9999收到的短信验证码", text(verify, R.id.txvCodeTip));
        View getCode = verify.findViewById(R.id.btnGetSecurityCode);
        getCode.performClick();
        // Runs the tasks the click posted so the countdown's first text, 90 seconds, is shown.
        ShadowLooper.idleMainLooper();
        assertFalse(getCode.isEnabled());
        assertEquals(verify.getString(R.string.account_sended, 90), text(verify, R.id.btnGetSecurityCode));
        // Advancing 100 s is past the 90 s countdown, so the button returns to its resend text and
        // is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100)); // about 90 s later
        assertEquals(verify.getString(R.string.account_resending), text(verify, R.id.btnGetSecurityCode));
        assertTrue(getCode.isEnabled());
        toastAfterClick(verify, R.id.btnOk, R.string.security_code_empty);
        // "0" is rejected as an invalid code, and "4321" is accepted.
        type(verify, R.id.edtSecurityCode, "0");
        toastAfterClick(verify, R.id.btnOk, R.string.security_code_invalid);
        type(verify, R.id.edtSecurityCode, "4321");
        ChangeSuccessActivity success = click(verify, R.id.btnOk, ChangeSuccessActivity.class);
        assertEquals("新登录手机号：139****9999", text(success, R.id.txvNewPhoneTip));
        success.findViewById(R.id.btnOk).performClick();
        assertTrue(success.isFinishing());
    }
}
