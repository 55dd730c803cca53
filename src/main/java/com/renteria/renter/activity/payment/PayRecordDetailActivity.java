/*
 * Shows one payment record in detail: expiry date, building, amount, months bought and given, pay
 * way, pay time and serial number. onCreate binds the views and, only when an OrderNo extra is
 * present, starts LoadRecordDetailTask with the ServerId extra. showRecordDetail fills the fields
 * from the returned BillSingleResult. A CustomizeData JSON extra, when present, replaces the
 * computed expiry date with its own end time.
 */
package com.renteria.renter.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.model.BillSingleResult;
import com.renteria.renter.model.CustomizeData;
import com.renteria.renter.util.DateUtil;
import com.renteria.renter.util.ErrorLogger;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 缴费记录
 */
public class PayRecordDetailActivity extends CustomTitleActivity {
    private TextView
            dateText, // 有效期至
            buildText, // 缴费-楼栋
            moneyText, // 金额
            monthText, // 缴费-月
            giveMonthText, // 赠月
            payWayText, // 缴费方式
            payTimeText, // 缴费时间
            payNoText; // 缴费流水号

    String orderNo;
    private String customizeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record_detail);

        dateText = (TextView) findViewById(R.id.tvDate);
        buildText = (TextView) findViewById(R.id.tvBuild);
        moneyText = (TextView) findViewById(R.id.tvMoney);
        monthText = (TextView) findViewById(R.id.tvMonth);
        giveMonthText = (TextView) findViewById(R.id.tvGiveMonth);
        payWayText = (TextView) findViewById(R.id.tvPayWay);
        payTimeText = (TextView) findViewById(R.id.tvPayTime);
        payNoText = (TextView) findViewById(R.id.tvPayNo);

        Intent intent = getIntent();
        orderNo = intent.getStringExtra("OrderNo");
        customizeData = intent.getStringExtra("CustomizeData");
        // Without an order number no load starts and the fields stay as the layout defines them.
        if (!TextUtils.isEmpty(orderNo)) {
            new LoadRecordDetailTask(this, this).execute(intent.getStringExtra("ServerId"));
        }
    }

    void showRecordDetail(BillSingleResult result) {

		/* 有效期至 */
        if (result != null) {
            try {
                // Total months come from the first commodity's real extension amount and include
                // the given months; this is parsed first, so a bad value shows the failure toast
                // before any field is set.
                int totalMonth = Integer.parseInt(result.getBuyerInfoDic().getMyKeyValueItems().get(0).getValue().getBaseCommodity().getRealExtensionAmount());
                // With CustomizeData, the expiry is its AuthorEndTime, parsed in "yyyy-MM-dd
                // HH:mm:ss:SSS" form and shown as a date only.
                if (!TextUtils.isEmpty(customizeData)) {
                    Gson gson = new Gson();
                    CustomizeData data = gson.fromJson(customizeData, CustomizeData.class);
                    dateText.setText(DateUtil.format("yyyy-MM-dd",
                            DateUtil.parse("yyyy-MM-dd HH:mm:ss:SSS", data.getAuthorEndTime())));
                } else {
                    // Otherwise the expiry is the author begin time plus totalMonth months;
                    // Calendar.add moves the day back to the month's last day when the target
                    // month is shorter.
                    Date date = DateUtil.parse("yyyy-MM-dd'T'HH:mm:ss", result.getBuyerInfoDic().getMyKeyValueItems().get(0).getValue().getBaseCommodity().getAuthorBeginTime());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    cal.add(Calendar.MONTH, totalMonth);
                    date = cal.getTime();
                    dateText.setText(DateUtil.format("yyyy-MM-dd", date));
                }


				/* 楼栋名称 */
                String buildName = result.getBuyerInfoDic().getMyKeyValueItems().get(0).getValue().getBaseCommodity().getBuildingName();
                buildText.setText(buildName);

				/* 支付金额 */
                double totalFee = Double.parseDouble(result.getPayer().getRealAmount()) / 100;
                String val = new DecimalFormat("##0.00").format(totalFee);
                String text = String.format(Locale.getDefault(), "¥%s", val);
                moneyText.setText(text);

				/* 缴费-月 */
                int buyedMonth = Integer.parseInt(result.getBuyerInfoDic().getMyKeyValueItems().get(0).getValue().getBaseCommodity().getExtensionAmount());
                String buyString = "%s";
                String stringMonth = String.format(Locale.getDefault(), buyString, buyedMonth);
                monthText.setText(stringMonth);

				/* 赠月 */
                int presendMonth = totalMonth - buyedMonth;
                String stringGiveMonth = String.format(Locale.getDefault(), buyString, presendMonth);
                giveMonthText.setText(stringGiveMonth);

                payWayText.setText("自缴费");
				/* 缴费时间 */
                String payDate = result.getPayer().getFinishTime();
                // The pay time is parsed without fractions and shown with a space between date and
                // time.
                Date payTime = DateUtil.parse("yyyy-MM-dd'T'HH:mm:ss", payDate);
                payTimeText.setText(DateUtil.format("yyyy-MM-dd HH:mm:ss", payTime));

				/* 缴费流水号 */
                payNoText.setText(result.getPayer().getOrderNo());
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.logError("PayRecordDetail", e);
                showToast("查询缴费记录失败，请稍后再试");
            }
        } else {
            showToast("查询缴费记录失败，请稍后再试");
        }
    }

}
