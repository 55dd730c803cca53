/*
 * Shows a payment QR code that a QrCodeLoadTask loads from the "QrUrl" extra, with a note that the
 * transaction is cancelled after 15 minutes. The title back button and the hardware back key both
 * open a confirm dialog instead of leaving. The dialog reports the pressed button back through
 * onResult in a "ButtonId" extra. The 901 button sets RESULT_OK and closes, while the 902 button
 * leaves the screen open.
 */
package com.renteria.renter.activity.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.callback.ResultCallback;
import com.renteria.renter.dialog.DialogUtils;
import com.renteria.renter.util.ErrorLogger;

/**
 * 支付二维码(微信用)
 */
public class PayQrCodeActivity extends CustomTitleActivity implements View.OnClickListener, ResultCallback {
    ImageView qrCodeImage;

    Bitmap qrBitmap = null;

    private String orderNo;
    private String serverId;

    private void loadQrCode(String url) {
        QrCodeLoadTask task = new QrCodeLoadTask(this);
        task.execute(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_qr_code);

        goBackButton.setOnClickListener(this);

        Intent intent = getIntent();
        String url = intent.getStringExtra("QrUrl");

        orderNo = intent.getStringExtra("OrderNo");
        serverId = intent.getStringExtra("ServerId");

        qrCodeImage = (ImageView) findViewById(R.id.imgWeiXinPay);

        TextView txvPayTip = (TextView)findViewById(R.id.txvPayTip);
        txvPayTip.setText(Html.fromHtml("该交易将在<font color='#0069BA'>15分钟</font>后自动取消，请及时付款"));

        ErrorLogger.debug("url", "url----->" + url);
        loadQrCode(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the activity stays open, and the user has to
        // answer the dialog instead.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            showPayConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        ErrorLogger.logClick(PayQrCodeActivity.this, view.getId());
        hideSoftInput();
        switch (view.getId()) {
            case R.id.btnTitleGoBack:
                showPayConfirmDialog();
                break;
        }
    }

    private void showPayConfirmDialog() {
        // The two labels are paired with the ids 901 and 902, which onResult compares with the
        // "ButtonId" extra.
        DialogUtils.showPaymentDialog(this, "确认扫码付款后，请稍后查询账单", "我知道了", "我点错了",
                901, 902);
    }

    @Override
    public void onResult(String tag, int resultCode, Intent data) {
        // A missing ButtonId reads as 0 and matches neither case, so the dialog result is ignored.
        switch (data.getIntExtra("ButtonId", 0)) {
            case 901:/* 我知道了*/
                // RESULT_OK tells the calling screen that the user confirmed scanning before this
                // screen closed.
                setResult(RESULT_OK);
                finish();
                break;
            case 902:/* 我点错了*/
                break;
        }
    }
}
