package com.renteria.renter.activity.expenses;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.util.ErrorLogger;

public class RechargeSuccessActivity extends CustomTitleActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btnOk:
			finish();
			break;
		default:
			break;
		}
		ErrorLogger.logClick(v.getContext(), id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_success);
		findViewById(R.id.btnOk).setOnClickListener(RechargeSuccessActivity.this);
		Bundle extras = getIntent().getExtras();
		int amount = extras != null ? extras.getInt("Amount", 0) : 0;
		String outTradeNo = extras != null ? extras.getString("OutTradeNo") : "";
		((TextView) findViewById(R.id.txvAmount)).setText(getString(R.string.payment_item_price, amount / 100.0));
		((TextView) findViewById(R.id.txvTradeNo)).setText(getString(R.string.recharge_trade_no, outTradeNo));
	}
}
