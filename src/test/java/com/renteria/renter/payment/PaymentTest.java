/*
 * Walks the payment tab's paths against FakeServer. These are the building list, paying one's own
 * fee by a WeChat pay request with the answers returned as new intents, finding a friend by ID
 * number and paying for them in the app or by QR code, the pay records and their detail, and the
 * result page. Each test first calls tab(), which signs in and sets the main and tab fields that
 * the click and pay helpers read, so tab() must run before them. Navigation is followed by taking
 * the intent each click started and building the next screen from it, and dialogs are found by
 * their fragment tag.
 */
package com.renteria.renter.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renteria.renter.R;
import com.renteria.renter.Screens;
import com.renteria.renter.activity.MainActivity;
import com.renteria.renter.activity.expenses.RechargeFailActivity;
import com.renteria.renter.activity.payment.FriendResultActivity;
import com.renteria.renter.activity.payment.PayForFriendActivity;
import com.renteria.renter.activity.payment.PayQrCodeActivity;
import com.renteria.renter.activity.payment.PayRecordActivity;
import com.renteria.renter.activity.payment.PayRecordDetailActivity;
import com.renteria.renter.activity.payment.PayResultActivity;
import com.renteria.renter.activity.payment.PaymentActivity;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.model.BillRecordResult;
import com.renteria.renter.payment.PayRecordAdapter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.FakeServer;

/** The payment tab's jobs, as 张三 reaches them from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends Screens {
    /**
     * Both fields are set by tab() and stay null until it runs.
     */
    private MainActivity main;
    private View tab;

    @Test
    public void tabListsMyBuildingsWithExpiry() throws Exception {
        ListView list = tab();
        // The account has two buildings; the first row shows its name and its expiry down to the
        // second.
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("阳光公寓1栋", text(row, R.id.item_pay_build_name));
        assertEquals("2035-06-30 23:59:59", text(row, R.id.item_pay_build_time));
        row.findViewById(R.id.btnPay).performClick();
        Intent pay = Screens.nextStarted(main);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The pay button passes the building and personnel ids as string extras.
        assertEquals("101", pay.getStringExtra("BuildId"));
        assertEquals("11", pay.getStringExtra("PersonnelID"));
        tab.findViewById(R.id.btnPayRecord).performClick();
        assertEquals(PayRecordActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void payOwnFeeGoesToWeChatAndHandlesItsAnswers() throws Exception {
        ListView list = tab();
        ActivityController<PaymentActivity> c = pay(list, 0);
        PaymentActivity a = c.get();
        a.findViewById(R.id.cb_m5).performClick();
        // The preset option prices at 30. Typing 3 months clears the preset and gives 15, that is
        // 5 a month.
        assertEquals("微信支付（¥30）", text(a, R.id.btnOk));
        ((EditText) a.findViewById(R.id.edtMonth)).setText("3");
        assertFalse(a.findViewById(R.id.cb_m5).isSelected());
        assertEquals("微信支付（¥15）", text(a, R.id.btnOk));
        PayReq req = send(a);
        // Sign=WXPay is the fixed package value a WeChat app payment request carries.
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals(PaymentActivity.class.getName(), req.options.callbackClassName);
        // Returning without any answer counts as an unfinished payment and gives a toast.
        c.pause().resume(); // back from WeChat without an answer
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        send(a);
        c.newIntent(WXAPIFactory.respond(-2, null));
        // A cancel answer is allowed two seconds of looper time and still opens nothing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(a).getNextStartedActivity());
        send(a);
        // An error passes its text on to the fail screen as the Description extra, and the payment
        // screen stays open.
        c.newIntent(WXAPIFactory.respond(-1, "签名错误"));
        Intent fail = Screens.nextStarted(a);
        assertEquals(RechargeFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals("签名错误", fail.getStringExtra("Description"));
        assertFalse(a.isFinishing());

        PaymentActivity other = pay(list, 1).get(); // 阳光公寓2栋: no auth of mine, charging not enabled
        other.findViewById(R.id.cb_m1).performClick();
        other.findViewById(R.id.btnOk).performClick();
        Screens.waitFor(() -> dialogText(other).contains("暂未开启缴费"));
        ResidentInfo.getInstance().setType(8); // an account that enters free
        // The same building that was payable is now refused, because the resident's type changed.
        a.findViewById(R.id.btnOk).performClick();
        Screens.waitFor(() -> "此楼栋您免费进出，无需缴费".equals(dialogText(a)));
    }

    @Test
    public void payForFriendFindsOnlyOneKnownFriend() throws Exception {
        tab();
        PayForFriendActivity p = Screens.open(PayForFriendActivity.class, click(main, tab, R.id.btnPayForOther));
        ((EditText) p.findViewById(R.id.edtIdCardNo)).setText("440301199202022340");
        // An ID that differs from the friend's valid one in its last digit is refused with a
        // toast, and no result screen opens.
        p.findViewById(R.id.btnOk).performClick();
        assertEquals(p.getString(R.string.id_card_no_invalid), ShadowToast.getTextOfLatestToast());
        // One ID matches several buildings and another matches none, and both end on the friend
        // result screen's failure text.
        assertTrue(friend("440301201501011230").contains("多栋"));
        assertTrue(friend("110105198001010016").contains("查不到"));

        PaymentActivity a = friendPayment().get();
        // Only the last character of the friend's name is shown.
        assertEquals("*四", text(a, R.id.tvFriendName));
        assertEquals("2035-12-31 23:59:59", text(a, R.id.tvFriendDate));
        a.findViewById(R.id.cb_m1).performClick();
        // For a friend the label says 代付 instead of 支付, at 5 for one month.
        assertEquals("微信代付（¥5）", text(a, R.id.btnOk));
        assertEquals(PaymentActivity.class.getName(), send(a).options.callbackClassName);
    }

    @Test
    public void friendScansQrCodeAndLeavingAsksToConfirm() throws Exception {
        tab();
        PaymentActivity a = friendPayment().get();
        a.findViewById(R.id.cb_m2).performClick();
        FakeServer.refuseOrders("商户无此接口权限"); // WeChat takes no order: the reason, and no QR code
        a.findViewById(R.id.btnOtherOk).performClick();
        Screens.waitFor(() -> "商户无此接口权限".equals(ShadowToast.getTextOfLatestToast()));
        // A refused order starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        FakeServer.refuseOrders(null);
        // With orders accepted again, the same button opens the QR screen, and its intent carries
        // the code's URL and the order number.
        Intent qr = click(a, a.getWindow().getDecorView(), R.id.btnOtherOk);
        PayQrCodeActivity q = Screens.open(PayQrCodeActivity.class, qr);
        ImageView image = q.findViewById(R.id.imgWeiXinPay);
        Screens.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The bitmap's pixels are decoded with ZXing; PURE_BARCODE tells it the image holds only
        // the code, with no surroundings to search.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        assertEquals(qr.getStringExtra("QrUrl"), read);
        assertTrue(read.endsWith(qr.getStringExtra("OrderNo")));

        // Back asks for confirmation first: cancel keeps the QR screen open, and OK finishes it.
        q.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.waitFor(() -> dialogText(q).startsWith("确认扫码付款"));
        dialog(q).getView().findViewById(R.id.btnCancel).performClick();
        assertFalse(q.isFinishing());
        q.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.waitFor(() -> dialog(q) != null && dialog(q).getView() != null);
        dialog(q).getView().findViewById(R.id.btnOk).performClick();
        assertTrue(q.isFinishing());
        // The QR screen's result code is handed back to the payment screen, which then finishes
        // too.
        shadowOf(a).receiveResult(qr, shadowOf(q).getResultCode(), null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void payRecordsOfTheChosenBuildingOpenTheirDetail() throws Exception {
        ListView list = tab();
        PaymentActivity a = pay(list, 0).get();
        a.findViewById(R.id.cb_m2).performClick();
        // The order number is the prepay id without its first two characters.
        String orderNo = send(a).prepayId.substring(2);
        assertTrue(FakeServer.markPaid(orderNo));
        Thread.sleep(1000); // the records reach up to the current second

        PayRecordActivity r = Screens.open(PayRecordActivity.class, click(main, tab, R.id.btnPayRecord));
        ListView records = r.findViewById(R.id.lsvResult);
        // Only the new order for the first building is listed; 2 months at 5 gives 10.00, and the
        // date shown is the paid-up end date.
        Screens.waitFor(() -> records.getAdapter().getCount() == 1);
        assertEquals("阳光公寓1栋", text(r, R.id.tvBuild));
        View row = row(records, 0);
        assertEquals("¥10.00", text(row, R.id.tvMoney));
        assertEquals("2035-08-30", text(row, R.id.tvDate));
        records.performItemClick(row, 0, 0);
        PayRecordDetailActivity d = Screens.open(PayRecordDetailActivity.class, Screens.nextStarted(r));
        Screens.waitFor(() -> orderNo.equals(text(d, R.id.tvPayNo)));
        assertEquals("2035-08-30", text(d, R.id.tvDate));
        assertEquals("¥10.00", text(d, R.id.tvMoney));
        assertEquals("2", text(d, R.id.tvMonth));

        // The amount is in cents, so "500" shows as ¥5.00. A record with no customize data shows
        // an empty date.
        BillRecordResult bare = new Gson().fromJson("{\"amount\":\"500\",\"createTime\":\"2035-01-01 08:00:00.000\"}", BillRecordResult.class);
        View old = new PayRecordAdapter(r, Collections.singletonList(bare)).getView(0, null, records); // a record without customize data: no end date
        assertEquals("¥5.00", text(old, R.id.tvMoney));
        assertEquals("", text(old, R.id.tvDate));

        r.findViewById(R.id.btnSelectBuild).performClick();
        // Picking the second building reloads the list, which for this account is empty.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Screens.waitFor(() -> "阳光公寓2栋".equals(text(r, R.id.tvBuild)) && records.getAdapter().getCount() == 0);
    }

    @Test
    public void payResultPageShowsTheServersAnswer() throws Exception {
        ActivityController<PaymentActivity> c = pay(tab(), 0);
        PaymentActivity a = c.get();
        a.findViewById(R.id.cb_m1).performClick();
        send(a);
        PayResultActivity r = answerOk(c);
        // The result page asks the server, so an order not yet paid shows as unpaid.
        assertEquals("当前未支付", text(r, R.id.id_tv_result));
        r.findViewById(R.id.btnRecharge).performClick();
        // The recharge button's result leaves the payment screen open, so the next send below
        // starts from it.
        shadowOf(a).receiveResult(r.getIntent(), shadowOf(r).getResultCode(), null);
        assertFalse(a.isFinishing());

        String orderNo = send(a).prepayId.substring(2);
        FakeServer.markPaid(orderNo);
        r = answerOk(c);
        assertEquals("支付成功", text(r, R.id.id_tv_result));
        assertEquals("支付金额：¥5.00", text(r, R.id.id_amount));
        // The detail link starts a screen carrying the same order number.
        assertEquals(orderNo, click(r, r.getWindow().getDecorView(), R.id.id_click_detail).getStringExtra("OrderNo"));
        r.findViewById(R.id.btnOk).performClick();
        shadowOf(a).receiveResult(r.getIntent(), shadowOf(r).getResultCode(), null);
        // OK's result finishes the payment screen.
        assertTrue(a.isFinishing());
    }

    /** 张三 signed in, on the payment tab with its buildings loaded. */
    private ListView tab() throws Exception {
        // The pager's current item is set directly instead of clicking the tab.
        Screens.signIn("13800138000");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        // The page fragment's view is null until the pager has created it, so the wait assigns the
        // tab field only once the view exists.
        Screens.waitFor(() -> (tab = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":1").getView()) != null);
        ListView list = tab.findViewById(R.id.lsvResult);
        // The list counts as loaded once it has at least one building.
        Screens.waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    private ActivityController<PaymentActivity> pay(ListView list, int i) throws Exception {
        // Row i is built fresh from the adapter, and its pay button's intent opens a set-up
        // payment screen.
        row(list, i).findViewById(R.id.btnPay).performClick();
        return Robolectric.buildActivity(PaymentActivity.class, Screens.nextStarted(main)).setup();
    }

    /**
     * Runs a friend search for the ID and returns the failure text the result screen shows.
     */
    private String friend(String idCardNo) throws Exception {
        PayForFriendActivity p = Screens.open(PayForFriendActivity.class, click(main, tab, R.id.btnPayForOther));
        ((EditText) p.findViewById(R.id.edtIdCardNo)).setText(idCardNo);
        FriendResultActivity f = Screens.open(FriendResultActivity.class, click(p, p.getWindow().getDecorView(), R.id.btnOk));
        return text(f, R.id.id_failed_desc);
    }

    /** 李四 found by his ID number, and the payment page his result leads to. */
    private ActivityController<PaymentActivity> friendPayment() throws Exception {
        PayForFriendActivity p = Screens.open(PayForFriendActivity.class, click(main, tab, R.id.btnPayForOther));
        ((EditText) p.findViewById(R.id.edtIdCardNo)).setText("440301199202022343");
        // The friend's result screen shows the masked name and the full ID number.
        FriendResultActivity f = Screens.open(FriendResultActivity.class, click(p, p.getWindow().getDecorView(), R.id.btnOk));
        assertEquals("*四", text(f, R.id.id_renter_name));
        assertEquals("440301199202022343", text(f, R.id.id_identity_no));
        Intent next = click(f, f.getWindow().getDecorView(), R.id.btnOk);
        // The next intent marks the payment screen as paying for someone else.
        assertTrue(next.getBooleanExtra("isPayForOther", false));
        return Robolectric.buildActivity(PaymentActivity.class, next).setup();
    }

    /**
     * Delivers a success answer and idles one second of looper time so that the delayed check can
     * start the result screen.
     */
    private static PayResultActivity answerOk(ActivityController<PaymentActivity> c) throws Exception {
        c.newIntent(WXAPIFactory.respond(0, null));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return Screens.open(PayResultActivity.class, Screens.nextStarted(c.get()));
    }

    private static PayReq send(PaymentActivity a) throws Exception {
        // n is counted before the click, so index n is the first request this click sends.
        int n = WXAPIFactory.sentRequests.size();
        a.findViewById(R.id.btnOk).performClick();
        Screens.waitFor(() -> WXAPIFactory.sentRequests.size() > n);
        return (PayReq) WXAPIFactory.sentRequests.get(n);
    }

    /**
     * Returns the intent that the click on the view under root started from activity a.
     */
    private static Intent click(Activity a, View root, int id) throws Exception {
        root.findViewById(id).performClick();
        return Screens.nextStarted(a);
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Works on both an Activity and a View root, so the same helper serves screens, rows and
     * dialog views.
     */
    private static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static DialogFragment dialog(FragmentActivity a) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PaymentQueries");
    }

    private static String dialogText(FragmentActivity a) {
        DialogFragment d = dialog(a);
        // Gives "" while the dialog or its view does not exist yet, so waitFor can poll it before
        // the dialog appears.
        return d == null || d.getView() == null ? "" : text(d.getView(), R.id.txvDescribe);
    }
}
