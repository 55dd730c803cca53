/*
 * Shows whether a payment went through, based on the "QueryMFResult" extra, and returns the user's
 * choice to the caller as a result code. On success it reads TotalFee, OrderNo and ServerId, shows
 * the success layout and the amount; otherwise it shows the failed layout. Each button sets its
 * own result code and finishes: OK gives RESULT_OK, recharge gives RESULT_FIRST_USER and cancel
 * gives RESULT_CANCELED. The detail link opens PayRecordDetailActivity for a result, and a
 * RESULT_OK from there is passed on to this screen's caller.
 */
package com.renteria.renter.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.util.ErrorLogger;

import java.util.Locale;

public class PayResultActivity extends CustomTitleActivity implements View.OnClickListener {
    private ImageView resultImage;
    private TextView
            resultText, // 支付结果文字
            amountText, // 金额
            detailLink; // 点击查看详情
    private Button
            okButton,       // 确定
            rechargeButton, // 重新充值
            cancelButton;   // 取消充值

    private LinearLayout
            successLayout, // 支付成功界面布局
            failedLayout;  // 支付失败界面布局

    private boolean isPaid;

    /**
     * These three are set only on the success path and stay null otherwise.
     */
    private String totalFee;
    private String orderNo;
    private String serverId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);

        Intent intent = getIntent();
        isPaid = intent.getBooleanExtra("QueryMFResult", false);
        resultImage = (ImageView) findViewById(R.id.id_img_result);
        resultText = (TextView) findViewById(R.id.id_tv_result);
        amountText = (TextView) findViewById(R.id.id_amount);
        detailLink = (TextView) findViewById(R.id.id_click_detail);
        okButton = (Button) findViewById(R.id.btnOk);
        rechargeButton = (Button) findViewById(R.id.btnRecharge);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        successLayout = (LinearLayout) findViewById(R.id.id_success_ll);
        failedLayout = (LinearLayout) findViewById(R.id.id_failed_ll);

        if (isPaid) {
            totalFee = intent.getStringExtra("TotalFee");
            orderNo = intent.getStringExtra("OrderNo");
            serverId = intent.getStringExtra("ServerId");

            successLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
            resultImage.setImageResource(R.mipmap.icon_success);
            resultText.setText("支付成功");
            // TotalFee is whole cents as a decimal string, e.g. "1500" gives "支付金额：¥15.00"; a
            // missing or non-integer value makes parseInt throw here.
            amountText.setText(String.format(Locale.getDefault(), "支付金额：¥%.2f", Integer.parseInt(totalFee) / 100.0));

        } else {
            successLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            resultImage.setImageResource(R.mipmap.icon_fail);
            resultText.setText("当前未支付");
        }

        detailLink.setOnClickListener(this);
        okButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; any other code from the detail screen leaves this screen
        // open.
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        ErrorLogger.logClick(PayResultActivity.this, v.getId());
        hideSoftInput();
        switch (v.getId()) {

            case R.id.id_click_detail:
                Intent intent = new Intent(this, PayRecordDetailActivity.class);
                // On the failure path orderNo is null, so the detail screen skips its load,
                // because it only loads when OrderNo is non-empty.
                intent.putExtra("OrderNo", orderNo);
                intent.putExtra("ServerId", serverId);
                startActivityForResult(intent, 10);
                break;
            case R.id.btnRecharge:
                // RESULT_FIRST_USER marks the recharge choice, kept distinct from the OK and
                // cancel codes.
                setResult(RESULT_FIRST_USER);
                finish();
                break;
            case R.id.btnCancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnOk:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
