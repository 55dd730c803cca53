/*
 * Drives the recharge screen against FakeServer. Each test signs in, goes from the main screen's
 * third tab to the recharge screen, and waits until the account figures are loaded. Top-ups are
 * followed up to the WeChat pay request the screen records in WXAPIFactory.sentRequests. The
 * answers come back as new intents on the same controller: a cancel opens nothing, an error opens
 * the fail screen and success opens the success screen. The balance figures change only after the
 * server marks the order paid and the screen resumes. Other tests cover the fee item screen that
 * turns on automatic deduction, and the recharge history.
 */
package com.renteria.renter.expenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.renteria.renter.R;
import com.renteria.renter.Screens;
import com.renteria.renter.activity.MainActivity;
import com.renteria.renter.activity.expenses.PaymentItemActivity;
import com.renteria.renter.activity.expenses.RechargeActivity;
import com.renteria.renter.activity.expenses.RechargeFailActivity;
import com.renteria.renter.activity.expenses.RechargeRecordActivity;
import com.renteria.renter.activity.expenses.RechargeSuccessActivity;
import com.renteria.renter.api.ApiClient;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

import backend.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends Screens {

    /** Signed in as 张三, the recharge screen as a user reaches it (My tab, 充值), its account loaded. */
    private static ActivityController<RechargeActivity> openRecharge() throws Exception {
        Screens.signIn("13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // The button is looked up on the main activity after the third tab (index 2) is selected.
        main.findViewById(R.id.btnRecharge).performClick();
        Intent intent = Screens.nextStarted(main);
        // If the click led anywhere else, the test stops here instead of building the wrong
        // screen.
        assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<RechargeActivity> recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup();
        // The arrears text stays empty until the account answer arrives, so once it has text,
        // callers can read the overview figures straight away.
        Screens.waitFor(() -> text(recharge.get(), R.id.txvArrears).length() > 0);
        return recharge;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The intent as Android hands it over: through a parcel. */
    private static Intent parceled(Intent intent) {
        // Writing the intent out and reading it back puts every extra through the same marshalling
        // a real activity start uses, so an extra that does not survive a parcel shows up in the
        // test.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0, or createFromParcel would start reading past
        // the data just written.
        parcel.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(parcel);
        // The extras are unmarshalled lazily, so the class loader must be able to find app classes
        // that are stored in them.
        result.setExtrasClassLoader(RechargeTest.class.getClassLoader());
        return result;
    }

    @Test
    public void overviewShowsBalanceFeeArrearsAndDeduction() throws Exception {
        RechargeActivity recharge = openRecharge().get();
        assertEquals("0.00", text(recharge, R.id.txvBalance));
        assertEquals("5.00", text(recharge, R.id.txvPrice));
        assertEquals("10.00", text(recharge, R.id.txvArrears));
        // Automatic deduction starts off for this account; confirming a fee item in a later test
        // turns it on.
        assertEquals(recharge.getString(R.string.recharge_not_automatic_deduction), text(recharge, R.id.txvAutoDeduction));
    }

    @Test
    public void topUpGoesToWeChatAndOnlyItsAnswerCounts() throws Exception {
        ActivityController<RechargeActivity> controller = openRecharge();
        RechargeActivity recharge = controller.get();
        EditText amount = (EditText) recharge.findViewById(R.id.edtAmount);
        View ok = recharge.findViewById(R.id.btnOk);
        // With the amount empty, the pay button starts disabled.
        assertFalse(ok.isEnabled());
        // Input is cut to two decimals as it is typed, so 0.001 becomes 0.00; clicking then gives
        // the too-low toast and sends no request.
        amount.setText("0.001");
        assertEquals("0.00", amount.getText().toString());
        ok.performClick();
        assertEquals(recharge.getString(R.string.recharge_amount_too_low), ShadowToast.getTextOfLatestToast());

        List<BaseReq> sent = WXAPIFactory.sentRequests;
        // The size is taken before the click, so the wait below reacts only to a request this
        // click sends.
        int before = sent.size();
        amount.setText("2.1"); // 2.1f * 100 is just under 210
        assertEquals("确认缴费 ¥2.10", text(recharge, R.id.btnOk));
        ok.performClick();
        Screens.waitFor(() -> sent.size() > before);
        PayReq req = (PayReq) sent.get(sent.size() - 1);
        // The request must carry the registered app id and a prepay id from the server's order,
        // and it must name this activity as the callback class; that is how WeChat's answer
        // returns to it as a new intent.
        assertEquals(WXAPIFactory.registeredAppId, req.appId);
        assertNotNull(req.prepayId);
        assertEquals(RechargeActivity.class.getName(), req.options.callbackClassName);
        // Sending the request by itself starts no result screen.
        assertNull(shadowOf(recharge).getNextStartedActivity());

        // In WeChat's result codes, -2 is a user cancel and opens nothing, while -1 is an error
        // and opens the fail screen with the code in its text.
        controller.newIntent(WXAPIFactory.respond(-2, null));
        assertNull(shadowOf(recharge).getNextStartedActivity());
        controller.newIntent(WXAPIFactory.respond(-1, null));
        RechargeFailActivity fail = Screens.open(RechargeFailActivity.class, Screens.nextStarted(recharge));
        assertEquals("支付失败（错误码：-1）", text(fail, R.id.txvDescription));

        controller.newIntent(WXAPIFactory.respond(0, null));
        Intent success = Screens.nextStarted(recharge);
        // Success hands the trade number over in the OutTradeNo extra, which the success screen
        // then shows; the amount field is also cleared for the next top-up.
        String tradeNo = success.getStringExtra("OutTradeNo");
        RechargeSuccessActivity done = Screens.open(RechargeSuccessActivity.class, success);
        assertEquals("¥2.10", text(done, R.id.txvAmount));
        assertEquals("交易单号：" + tradeNo, text(done, R.id.txvTradeNo));
        assertEquals("", amount.getText().toString());

        // The assertion needs markPaid to return true; the screen reads the new figures only when
        // resuming makes it reload.
        assertTrue(FakeServer.markPaid(tradeNo));
        controller.pause().resume();
        // The 10.00 arrears less the 2.10 top-up gives 7.90, and the balance stays 0.00 because
        // all of it went to arrears. An order truncated to 209 cents would leave 7.91.
        Screens.waitFor(() -> text(recharge, R.id.txvArrears).equals("7.90"));
        assertEquals("0.00", text(recharge, R.id.txvBalance));
    }

    @Test
    public void confirmingAFeeItemTurnsOnAutomaticDeduction() throws Exception {
        ActivityController<RechargeActivity> controller = openRecharge();
        RechargeActivity recharge = controller.get();
        recharge.findViewById(R.id.txvAutoDeduction).performClick();
        // The item screen is built from the parcelled copy, so it receives its extras only as they
        // come out of a real handover.
        Intent intent = parceled(Screens.nextStarted(recharge));
        PaymentItemActivity items = Screens.open(PaymentItemActivity.class, intent);
        // The total equals the single item's 5.00 fee.
        assertEquals("合计：¥5.00", text(items, R.id.txvTotalAmount));
        View row = ((ListView) items.findViewById(R.id.lsvResult)).getChildAt(0);
        assertEquals("阳光公寓1栋", ((TextView) row.findViewById(R.id.txvBuildName)).getText().toString());
        assertEquals("¥5.00", ((TextView) row.findViewById(R.id.txvPrice)).getText().toString());
        View tip = items.findViewById(R.id.layoutTip);
        assertEquals(View.VISIBLE, tip.getVisibility());

        row.findViewById(R.id.btnConfirmed).performClick();
        // Confirming the only row hides the tip once the server has answered.
        Screens.waitFor(() -> tip.getVisibility() == View.GONE);
        // The recharge screen shows the new deduction state only after pausing and resuming makes
        // it reload.
        controller.pause().resume();
        Screens.waitFor(() -> text(recharge, R.id.txvAutoDeduction).equals(recharge.getString(R.string.recharge_automatic_deduction)));
    }

    @Test
    public void historyListsRechargeAndDeduction() throws Exception {
        ActivityController<RechargeActivity> controller = openRecharge();
        // Amounts go to the API in cents: 1500 shows as +15.00. The order number is read from the
        // returned JSON's out_trade_no and then marked paid.
        String payData = ApiClient.getInstance().requestRecharge(1500);
        assertTrue(FakeServer.markPaid(new JsonParser().parse(payData).getAsJsonObject().get("out_trade_no").getAsString()));
        controller.get().findViewById(R.id.btnFeeRecord).performClick();
        RechargeRecordActivity records = Screens.open(RechargeRecordActivity.class, Screens.nextStarted(controller.get()));
        ListView list = (ListView) records.findViewById(R.id.lsvResult);
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
        // %tF formats today as year-month-day, the form the rows show.
        String today = String.format("%tF", new Date());
        // The newest row is first. The 15.00 top-up raised the balance from 0 to 15.00, then the
        // 10.00 arrears deduction left 5.00.
        assertRow(list, 0, "欠费扣除", "-10.00", "余额：5.00", today);
        assertRow(list, 1, "账户充值", "+15.00", "余额：15.00", today);
    }

    /**
     * Each row is built fresh through the adapter instead of being read from the list's children,
     * so rows need not be laid out. The texts go in name, amount, balance, date order, and at
     * least four must be given.
     */
    private static void assertRow(ListView list, int position, String... texts) {
        View row = list.getAdapter().getView(position, null, list);
        int[] ids = {R.id.txvName, R.id.txvAmount, R.id.txvBalance, R.id.txvDate};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) row.findViewById(ids[i])).getText().toString());
        }
    }
}
