/*
 * Last screen of the phone-change flow. It reads the new number from the EXTRA_PHONE_NO extra and
 * shows it masked in the tip line, next to a fixed intro string. It closes when OK is pressed.
 */
package com.renteria.renter.activity.changePhone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.util.PhoneUtils;

import java.util.Locale;

public class ChangeSuccessActivity extends CustomTitleActivity implements View.OnClickListener {

	private String phoneNo;

	private void finishPage() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOk:
			finishPage();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_success);
		Intent intent = getIntent();
		// getStringExtra yields null when the extra is absent, and the value goes to
		// PhoneUtils.maskPhone unchanged, so a missing number is shown however that method renders
		// null.
		phoneNo = intent.getStringExtra("EXTRA_PHONE_NO");
		Button btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(this);
		TextView txvNewPhoneTip = (TextView) findViewById(R.id.txvNewPhoneTip);
		TextView txvNewPhoneIntro = (TextView) findViewById(R.id.txvNewPhoneIntro);
		txvNewPhoneTip.setText(String.format(Locale.getDefault(), "新登录手机号：%s", PhoneUtils.maskPhone(phoneNo)));
		txvNewPhoneIntro.setText(getString(R.string.change_success_intro));
	}
}
