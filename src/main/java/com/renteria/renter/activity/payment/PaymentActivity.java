/*
 * Lets a resident buy months of building access and pay through WeChat. When the intent flag
 * isPayForOther is set, the resident pays for another user's building, either by WeChat or by a QR
 * code the friend scans. Month buttons set selectedMonths and the price labels. The pay buttons
 * call startPay, which fills payer, buyer and commodity data into a shared request and runs a
 * PayTask. onPrepayResult then either opens the QR page or sends the WeChat pay request. The
 * WeChat response in onResp schedules an order query, and onPayResult opens the result page.
 * prepayOrder and serverId tie these steps together, so each later step uses the order saved by
 * the latest prepay.
 */
package com.renteria.renter.activity.payment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.activity.expenses.RechargeFailActivity;
import com.renteria.renter.api.MCAccount;
import com.renteria.renter.identity.Buyer;
import com.renteria.renter.identity.Commodity;
import com.renteria.renter.identity.MJAccount;
import com.renteria.renter.identity.Payer;
import com.renteria.renter.identity.QueryMFParam;
import com.renteria.renter.identity.RequestMFForOneParam;
import com.renteria.renter.model.QueryMFResult;
import com.renteria.renter.model.RequestMFResult;
import com.renteria.renter.model.UnifiedOrderResult;
import com.renteria.renter.callback.ResultCallback;
import com.renteria.renter.dialog.DialogUtils;
import com.renteria.renter.entity.pay.BuildingInfo;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.ActivityNavigator;
import com.renteria.renter.util.DateUtil;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.StringUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PaymentActivity extends CustomTitleActivity implements View.OnClickListener, ResultCallback, IWXAPIEventHandler {

    View rootView;
    TextView buildNameView;
    private TextView dateView;
    private TextView monthCostView;
    private TextView discountView;
    private EditText monthEdit;
    Button payButton;
    Button otherPayButton;

    Button cbMonth1;
    Button cbMonth2;
    Button cbMonth3;
    Button cbMonth4;
    Button cbMonth5;
    Button cbMonth6;
    /**
     * Months to buy; 0 means nothing is chosen. The labels price each month at 5, so 3 months
     * shows ¥15.
     */
    int selectedMonths = 0;

    /**
     * 0 means idle. fillPayInfo sets 1 for the WeChat modes so onResume can report an unfinished
     * payment. onNewIntent sets 2 so that report is skipped.
     */
    private int resumeState = 0;
    private Handler handler = new Handler();


    boolean payForOther;              /*是否为代付*/

    /**
     * Read from ActivityNavigator.getPersonnelId and sent as the request's MC account id.
     */
    private int mcAccountId;

    /**
     * The target building's fields. For self-pay they come from the intent; in the other modes
     * fillPayInfo copies them from the chosen BuildingInfo.
     */
    private String buildId;
    private String buildName;
    private String serverId;
    private String buildEndTime;
    private String personnelId;

    /**
     * Filled only in pay-for-other mode, from the intent's BuildingInfo extras.
     */
    List<BuildingInfo> buildings = new ArrayList<>();
    private TextView friendNameView;
    TextView friendDateView;

    /**
     * Index into buildings. It starts at 0, the same building onCreate displays.
     */
    int selectedIndex = 0;
    private SimpleAdapter buildAdapter;

    private int payType = 0; //0 自己支付，1 代付，2 好友扫码

    /**
     * Parties and channel written by fillPayInfo and read by startPay right after; they hold
     * nothing useful before a pay button is pressed.
     */
    private int payerType;
    private String payerName;
    private String payerPhone;
    private int buyerType;
    private String buyerPhone;
    private String buyerName;
    private int billType;
    private int payChannel;

    /**
     * One request object reused by every payment; startPay overwrites its fields each time.
     */
    private RequestMFForOneParam payRequest;
    private PayTask payTask;
    private IWXAPI wxApi;
    /**
     * The last prepay order; onResp and onPayResult read its order number.
     */
    private PrepayOrder prepayOrder;


    /**
     * Building names for the picker dialog, built on first use from buildings.
     */
    private List<Map<String, String>> buildingMaps = new ArrayList<>();
    private ResidentInfo userSession;


    /**
     * Options 0 to 6 map to 0, 1, 2, 3, 4, 6 and 10 months, so option 5 means 6 months and option
     * 6 means 10. Each non-zero option selects exactly one button, clears the typed month field
     * and enables paying. Option 0 clears every button and disables both pay buttons but leaves
     * the typed text. For example, option 6 gives 10 months, shown as ¥50.
     */
    void selectMonth(int option) {
        switch (option) {
            case 0: //不选
                selectedMonths = 0;
                cbMonth1.setSelected(false);
                cbMonth2.setSelected(false);
                cbMonth3.setSelected(false);
                cbMonth4.setSelected(false);
                cbMonth5.setSelected(false);
                cbMonth6.setSelected(false);
                payButton.setEnabled(false);
                otherPayButton.setEnabled(false);
                break;

            case 1: //选一个月
                selectedMonths = 1;
                cbMonth1.setSelected(true);
                cbMonth2.setSelected(false);
                cbMonth3.setSelected(false);
                cbMonth4.setSelected(false);
                cbMonth5.setSelected(false);
                cbMonth6.setSelected(false);
                monthEdit.setText("");
                payButton.setEnabled(true);
                otherPayButton.setEnabled(true);
                break;
            case 2:
                selectedMonths = 2;
                cbMonth1.setSelected(false);
                cbMonth2.setSelected(true);
                cbMonth3.setSelected(false);
                cbMonth4.setSelected(false);
                cbMonth5.setSelected(false);
                cbMonth6.setSelected(false);
                monthEdit.setText("");
                payButton.setEnabled(true);
                otherPayButton.setEnabled(true);
                break;
            case 3:
                selectedMonths = 3;
                cbMonth1.setSelected(false);
                cbMonth2.setSelected(false);
                cbMonth3.setSelected(true);
                cbMonth4.setSelected(false);
                cbMonth5.setSelected(false);
                cbMonth6.setSelected(false);
                monthEdit.setText("");
                payButton.setEnabled(true);
                otherPayButton.setEnabled(true);
                break;
            case 4:
                selectedMonths = 4;
                cbMonth1.setSelected(false);
                cbMonth2.setSelected(false);
                cbMonth3.setSelected(false);
                cbMonth4.setSelected(true);
                cbMonth5.setSelected(false);
                cbMonth6.setSelected(false);
                monthEdit.setText("");
                payButton.setEnabled(true);
                otherPayButton.setEnabled(true);
                break;
            case 5:
                selectedMonths = 6;
                cbMonth1.setSelected(false);
                cbMonth2.setSelected(false);
                cbMonth3.setSelected(false);
                cbMonth4.setSelected(false);
                cbMonth5.setSelected(true);
                cbMonth6.setSelected(false);
                monthEdit.setText("");
                payButton.setEnabled(true);
                otherPayButton.setEnabled(true);
                break;
            case 6:
                selectedMonths = 10;
                cbMonth1.setSelected(false);
                cbMonth2.setSelected(false);
                cbMonth3.setSelected(false);
                cbMonth4.setSelected(false);
                cbMonth5.setSelected(false);
                cbMonth6.setSelected(true);
                monthEdit.setText("");
                payButton.setEnabled(true);
                otherPayButton.setEnabled(true);
                break;
        }

        // In self-pay mode otherPayButton is hidden, so only the main label is refreshed.
        if (payForOther) {
            payButton.setText(String.format(Locale.getDefault(), "微信代付（¥%s）", selectedMonths * 5));
            otherPayButton.setText(String.format(Locale.getDefault(), "好友扫码（¥%s）", selectedMonths * 5));
        } else {
            payButton.setText(String.format(Locale.getDefault(), "微信支付（¥%s）", selectedMonths * 5));
        }

    }

    /**
     * 判断键盘是否弹出
     */
    private boolean isKeyboardVisible(View rootView) {
        // Compares the root view's bottom with the bottom of the visible window frame. On a
        // density 3.0 screen the threshold is 300 px, so a 700 px gap counts as an open keyboard.
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > 100 * metrics.density; // 软键盘高度至少100dp
    }

    /**
     * Sets payer, buyer, bill type, channel and resumeState for the chosen mode. Case 0 puts the
     * session user on both sides and keeps the building fields from the intent. Case 1 makes the
     * session user the payer and the building's user the buyer (type 3). Case 2 makes the
     * building's user both payer and buyer, uses channel 4, and leaves resumeState unchanged.
     */
    private void fillPayInfo(int payType) {
        // Outside pay-for-other mode an empty BuildingInfo is used; the buttons reach only case 0
        // there, and that case reads nothing from it.
        BuildingInfo building = new BuildingInfo();
        if (payForOther) {
            building = buildings.get(selectedIndex);
        }

        switch (payType) {
            case 0://我的缴费
                payerType = userSession.getType();
                payerName = userSession.getName();
                payerPhone = userSession.getPhone();
                buyerType = 1;
                buyerName = userSession.getName();
                buyerPhone = userSession.getPhone();
                billType = 2;
                payChannel = 2;
                resumeState = 1;
                break;

            case 1://代付
                buildId = building.getBuildId();
                buildName = building.getBuildName();
                serverId = building.getServerId();
                buildEndTime = building.getBuildEndTime();
                personnelId = building.getPersonnelId();

                payerType = 1;                                 //代付付款方类型
                payerName = userSession.getName();             //代付付款方
                payerPhone = userSession.getPhone();           //代付付款方电话

                buyerType = 3;                                 //购买方类型
                buyerName = building.getUserName();            //购买方名称
                buyerPhone = building.getUserPhone();          //购买方电话号码
                billType = 2;
                payChannel = 2;
                resumeState = 1;
                break;

            case 2://好友扫码
                buildId = building.getBuildId();
                buildName = building.getBuildName();
                serverId = building.getServerId();
                buildEndTime = building.getBuildEndTime();
                personnelId = building.getPersonnelId();

                payerType = 1;                                 //付款方类型
                payerName = building.getUserName();            //付款方
                payerPhone = building.getUserPhone();

                buyerType = 1;                                 //购买方类型
                buyerName = building.getUserName();            //购买方名称
                buyerPhone = building.getUserPhone();          //购买方电话号码
                billType = 2;
                payChannel = 4;

                break;
        }
    }

    /**
     * Calls fillPayInfo first, so the fields used below reflect the current mode. It returns early
     * with a dialog or toast for free-access users, when WeChat cannot be used, or when buildId is
     * not an integer. Otherwise it replaces any earlier PayTask and executes a new one with the
     * fully built request.
     */
    private void startPay(int payType) {
        fillPayInfo(payType);
        if (payType == 0) {
            ErrorLogger.debug("userInfo", "userInfo--->" + userSession.getType());
        }
        //判断身份，申请免费用户不可继续缴费
        if (payType == 0 && ((userSession.getType() & 0x02) == 0x2 || (userSession.getType() & 0x08) == 0x8)) {
            DialogUtils.showPaymentDialog(this, "此楼栋您免费进出，无需缴费", 900);
            return;
        }

        // The WeChat handle is created once and reused. The message of createWxApi's IOException
        // becomes the toast.
        if (wxApi == null) {
            try {
                wxApi = createWxApi();

            } catch (Exception e) {
                ErrorLogger.logError("createWxApi", e);
                showToast(e.getMessage());
                return;
            }
        }


        // Requests cancellation of a task left from an earlier tap before starting a new one.
        if (payTask != null) {
            payTask.cancel(true);
            payTask = null;
        }

        payTask = new PayTask(this, this);
        payRequest.setAccountID(0);
        payRequest.setBillType(billType);
        payRequest.setPayType(payChannel);
        payRequest.setServiceGuid(serverId);
        MCAccount mcAccount = new MCAccount();
        mcAccount.setAccountId(mcAccountId);
        payRequest.setMcAccount(mcAccount);
        Payer payer = new Payer(payRequest);
        payer.setId(payerType);
        payer.setName(payerName);
        payer.setPhoneNumber(payerPhone);
        payRequest.setPayer(payer);
        payRequest.setPlatform(6);
        payRequest.setExtData("");
        payRequest.setCustomData("");

        Buyer buyer = new Buyer(payRequest);
        buyer.setType(buyerType);
        buyer.setBuyerName(buyerName);
        buyer.setBuyerPhoneNo(buyerPhone);
        MCAccount payAccount = new MCAccount();
        payAccount.setAccountId(0);
        buyer.setMcAccount(payAccount);
        MJAccount mjAccount = new MJAccount(payRequest);
        mjAccount.setIdentityId(1);
        mjAccount.setAccountId(personnelId);
        buyer.setMjAccount(mjAccount);

        Commodity commodity = new Commodity(payRequest);
        // The building's current end time is sent as the authorisation begin time.
        commodity.setAuthorBeginTime(buildEndTime);

        int buildingId;
        // Parsed after the request is partly filled; a bad id returns before execute, so no order
        // is sent.
        try {
            buildingId = Integer.parseInt(buildId);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logError("buildId parseInt", e);
            showToast("楼栋ID解析错误，请联系客服");
            return;
        }
        commodity.setBuildingId(buildingId);
        commodity.setCommodityId(0);
        commodity.setBuildingName(buildName);
        commodity.setCommodityType(2);
        commodity.setRoomId(0);
        commodity.setRoomName("");
        // The number of months bought, for example 10 for the sixth button.
        commodity.setExtensionAmount(selectedMonths);
        payRequest.setBuyer(buyer);
        payRequest.setCommodity(commodity);
        payTask.execute(payRequest);
    }


    /**
     * Enables both pay buttons when any month button is selected, and disables both otherwise.
     */
    void updatePayButtons() {
        if (cbMonth1.isSelected() || cbMonth2.isSelected() || cbMonth3.isSelected() || cbMonth4.isSelected() || cbMonth5.isSelected() || cbMonth6.isSelected()) {
            payButton.setEnabled(true);
            otherPayButton.setEnabled(true);
        } else {
            payButton.setEnabled(false);
            otherPayButton.setEnabled(false);
        }
    }

    /**
     * Throws IOException with a localized message if WeChat is not installed or is too old to
     * support the API.
     */
    private IWXAPI createWxApi() throws IOException {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
        if (!wxApi.isWXAppInstalled()) {
            throw new IOException(getString(R.string.recharge_not_installed_weixin));
        }
        if (!wxApi.isWXAppSupportAPI()) {
            throw new IOException(getString(R.string.recharge_weixin_version_too_low));
        }
        return wxApi;
    }

    /**
     * Parses the order query's JSON. A trade state of SUCCESS passes the total fee, order number
     * and server id to the result page. Any other state, or a null parse, passes false.
     * onActivityResult handles request code 111.
     */
    public void onPayResult(QueryMFResult mfResult) {
        hideProgress();
        ErrorLogger.debug("result", "result-->" + mfResult.toString());
        Intent intent = new Intent(this, PayResultActivity.class);
        UnifiedOrderResult unifiedOrderResult = new Gson().fromJson(mfResult.getUnifiedOrderResult(), UnifiedOrderResult.class);
        if (unifiedOrderResult != null && unifiedOrderResult.getTradeState().equals("SUCCESS")) {
            intent.putExtra("QueryMFResult", true);
            intent.putExtra("TotalFee", unifiedOrderResult.getTotalFee());
            intent.putExtra("OrderNo", prepayOrder.getOrderNo());
            intent.putExtra("ServerId", serverId);
        } else {
            intent.putExtra("QueryMFResult", false);
        }
        startActivityForResult(intent, 111);
    }

    /**
     * Saves the parsed order for onResp and onPayResult. In QR mode (payType 2) it opens the QR
     * page with the code URL under request 110. Otherwise it registers the order's app id with
     * WeChat and sends the pay request, and progress is not hidden on that path. An error message
     * in the order, or any exception, hides progress and shows a toast instead.
     */
    public void onPrepayResult(RequestMFResult result) {
        PrepayOrder prepayOrder = new Gson().fromJson(result.getUnifiedOrderResult(), PrepayOrder.class);
        this.prepayOrder = prepayOrder;
        if (payType == 2) {
            hideProgress();
            if (!TextUtils.isEmpty(prepayOrder.getErrorMessage())) {
                showToast(prepayOrder.getErrorMessage());
                return;
            }
            Intent intent = new Intent(this, PayQrCodeActivity.class);
            intent.putExtra("QrUrl", prepayOrder.getCodeUrl());

            intent.putExtra("OrderNo", prepayOrder.getOrderNo());
            intent.putExtra("ServerId", serverId);
            startActivityForResult(intent, 110);
        } else {
            try {
                String errMsg = prepayOrder.getErrorMessage();
                if (!TextUtils.isEmpty(errMsg)) {
                    ErrorLogger.logError("tryRecharge", new Exception(errMsg));
                    hideProgress();
                    showToast(errMsg);
                } else {
                    wxApi.registerApp(prepayOrder.getAppId());
                    wxApi.sendReq(prepayOrder.getPayReq());
                }
            } catch (Exception e) {
                ErrorLogger.logError("tryRecharge", e);
                hideProgress();
                showToastResource(R.string.recharge_fail);
            }
        }

    }

    @Override
    public void onResult(String tag, int resultCode, Intent data) {
        // ButtonId 902 or 903 closes the page; any other id, including the default 0, leaves it
        // open.
        switch (data.getIntExtra("ButtonId", 0)) {
            case 902:
                finish();
                break;

            case 903:
                finish();
                break;
        }
    }

    /**
     * Builds the name list and the adapter once and reuses them. With no buildings, no dialog is
     * shown. BuildPickListener handles a pick.
     */
    public void showBuildingPicker() {
        if (buildingMaps.size() == 0) {
            for (BuildingInfo buildingInfo : buildings) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("BuildName", buildingInfo.getBuildName());
                buildingMaps.add(map);
            }
        }
        if (buildingMaps.size() > 0) {
            if (buildAdapter == null) {
                buildAdapter = new SimpleAdapter(this, buildingMaps, R.layout.item_list, new String[]{"BuildName",}, new int[]{R.id.item});
            }
            AlertDialog.Builder buildSelector = new AlertDialog.Builder(this);
            buildSelector.setAdapter(buildAdapter, new BuildPickListener(PaymentActivity.this));
            buildSelector.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 110 (QR page) closes this page only on RESULT_OK. Request 111 (result page)
        // closes it for every result except RESULT_FIRST_USER, which keeps the user here.
        switch (requestCode) {
            case 110:
                switch (resultCode) {
                    case RESULT_OK:
                        finish();
                        break;
                }
                break;
            case 111:
                if (resultCode != RESULT_FIRST_USER) {
                    finish();
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, then the click is routed by view id. Tapping an already
        // selected month button clears the choice; tapping another one selects it. The click is
        // logged after whichever branch ran.
        int id = v.getId();
        hideSoftInput();
        switch (id) {
            case R.id.btnSelectBuild:
                showBuildingPicker();
                break;

            case R.id.cb_m1:
                if (v.isSelected()) {
                    selectMonth(0);
                } else {
                    selectMonth(1);
                }
                break;
            case R.id.cb_m2:
                if (v.isSelected()) {
                    selectMonth(0);
                } else {
                    selectMonth(2);
                }
                break;
            case R.id.cb_m3:
                if (v.isSelected()) {
                    selectMonth(0);
                } else {
                    selectMonth(3);
                }
                break;

            case R.id.cb_m4:
                if (v.isSelected()) {
                    selectMonth(0);
                } else {
                    selectMonth(4);
                }
                break;

            case R.id.cb_m5:
                if (v.isSelected()) {
                    selectMonth(0);
                } else {
                    selectMonth(5);
                }
                break;


            case R.id.cb_m6:
                if (v.isSelected()) {
                    selectMonth(0);
                } else {
                    selectMonth(6);
                }
                break;
            case R.id.btnOk: //微信支付或代付
                // The main button pays for oneself (payType 0) or, in pay-for-other mode, on
                // another user's behalf (payType 1).
                if (payForOther) {
                    payType = 1;
                } else {
                    payType = 0;
                }
                startPay(payType);
                break;

            case R.id.btnOtherOk: //好友扫码
                payType = 2;
                startPay(payType);
                break;

        }
        ErrorLogger.logClick(v.getContext(), id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the mode and building data from the intent before binding views, because the
        // labels set below depend on them. userSession is read last, so only the click handlers
        // that run after setup use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);


        Intent intent = getIntent();
        payForOther = intent.getBooleanExtra("isPayForOther", false);

        mcAccountId = ActivityNavigator.getPersonnelId(this);

        if (payForOther) {
            // Buildings arrive as parcelables keyed BuildingInfo0, BuildingInfo1 and so on, up to
            // SizeOfData minus one. At least one is needed, because the first is displayed below.
            int size = intent.getIntExtra("SizeOfData", 0);
            for (int i = 0; i < size; i++) {
                BuildingInfo buildingInfo = intent.getParcelableExtra("BuildingInfo" + i);
                buildings.add(buildingInfo);
            }
            payType = 1;

        } else {
            buildId = intent.getStringExtra("BuildId");
            buildName = intent.getStringExtra("BuildName");
            serverId = intent.getStringExtra("ServerId");
            buildEndTime = intent.getStringExtra("BuildEndTime");
            personnelId = intent.getStringExtra("PersonnelID");
            payType = 0;
        }

        payRequest = new RequestMFForOneParam();

        rootView = findViewById(R.id.rootView);
        buildNameView = findViewById(R.id.tvBuild);
        dateView = findViewById(R.id.tvDate);
        monthCostView = findViewById(R.id.tvPayMonthCost);
        discountView = findViewById(R.id.tvDiscount);
        monthEdit = findViewById(R.id.edtMonth);
        payButton = findViewById(R.id.btnOk);
        otherPayButton = findViewById(R.id.btnOtherOk);

        LinearLayout ll_selfpay = findViewById(R.id.self_pay);
        LinearLayout ll_otherpay = findViewById(R.id.other_pay);

        otherPayButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        findViewById(R.id.btnSelectBuild).setOnClickListener(this);


        if (payForOther) {
            ll_selfpay.setVisibility(View.GONE);
            ll_otherpay.setVisibility(View.VISIBLE);

            friendNameView = findViewById(R.id.tvFriendName);
            friendDateView = findViewById(R.id.tvFriendDate);
            BuildingInfo building = buildings.get(0);
            friendNameView.setText(StringUtils.maskName(building.getUserName()));
            friendDateView.setText(building.getBuildEndTime());

            otherPayButton.setVisibility(View.VISIBLE);
            payButton.setText(String.format(Locale.getDefault(), "微信代付（¥%s）", selectedMonths * 5));
            otherPayButton.setText(String.format(Locale.getDefault(), "好友扫码（¥%s）", selectedMonths * 5));
        } else {
            otherPayButton.setVisibility(View.GONE);
            ll_selfpay.setVisibility(View.VISIBLE);
            ll_otherpay.setVisibility(View.GONE);

            buildNameView.setText(buildName);
            // Date(0,0,0) uses the deprecated year-1900-based constructor, giving a reference
            // point just before 1900. An empty end time, or one after that point, is shown as it
            // is; an earlier date is shown as permanently valid.
            Date date = new Date(0, 0, 0);
            if (TextUtils.isEmpty(buildEndTime) || DateUtil.parse(buildEndTime).after(date)) {
                dateView.setText(buildEndTime);
            } else {
                dateView.setText("永久有效");
            }
            payButton.setText(String.format(Locale.getDefault(), "微信支付（¥%s）", selectedMonths * 5));
        }

        // The month buttons are looked up after this, so the text watcher must not reach them
        // during setup.
        monthEdit.addTextChangedListener(new AmountWatcher(this, monthEdit));
        cbMonth1 = findViewById(R.id.cb_m1);
        cbMonth2 = findViewById(R.id.cb_m2);
        cbMonth3 = findViewById(R.id.cb_m3);
        cbMonth4 = findViewById(R.id.cb_m4);
        cbMonth5 = findViewById(R.id.cb_m5);
        cbMonth6 = findViewById(R.id.cb_m6);

        this.monthEdit.setOnFocusChangeListener(new EditFocusListener(this));

        cbMonth1.setOnClickListener(this);
        cbMonth2.setOnClickListener(this);
        cbMonth3.setOnClickListener(this);
        cbMonth4.setOnClickListener(this);
        cbMonth5.setOnClickListener(this);
        cbMonth6.setOnClickListener(this);

        updatePayButtons();
        userSession = ResidentInfo.getInstance();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Marks the return so onResume skips its unfinished-payment toast. It then hands the
        // intent to the WeChat API, which calls back onReq or onResp on this activity.
        super.onNewIntent(intent);
        resumeState = 2;
        if (wxApi != null) {
            hideProgress();
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeState 1 means a WeChat payment was started and no result intent has arrived. The
        // toast reports this once, and the state is reset to 0.
        if (resumeState == 1) {
            resumeState = 0;
            hideProgress();
            showToast("支付未完成");
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // On success the order is queried one second later, using the saved order number and
        // server id. A user cancel does nothing. Other errors open the failure page with WeChat's
        // error text, or a formatted fallback that includes the code, and log the order number
        // together with the code.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                QueryMFParam queryParam = new QueryMFParam();
                queryParam.setOrderNo(prepayOrder.getOrderNo());
                queryParam.setServiceGuid(serverId);
                handler.postDelayed(new QueryRunnable(this, queryParam), 1000);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            default:
                String errMessage = baseResp.errStr;
                if (TextUtils.isEmpty(errMessage)) {
                    errMessage = getString(R.string.recharge_fail_description, baseResp.errCode);
                }
                Intent intent = new Intent(this, RechargeFailActivity.class);
                intent.putExtra("Description", errMessage);
                startActivity(intent);
                ErrorLogger.logError("rechargeFail", new Exception(String.format(Locale.getDefault(), "%s:%d", prepayOrder.getOrderNo(), baseResp.errCode)));
                break;
        }
    }
}
