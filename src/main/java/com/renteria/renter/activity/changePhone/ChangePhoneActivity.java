/*
 * First screen of the phone-change flow: it shows the signed-in account's number masked and, on
 * OK, opens the password check and finishes itself so Back does not land here again.
 */
package com.renteria.renter.activity.changePhone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.util.PhoneUtils;

public class ChangePhoneActivity extends CustomTitleActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOk:
			startActivity(new Intent(ChangePhoneActivity.this,PasswordVerifyActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone);
		TextView txvPhoneNo = (TextView) findViewById(R.id.txvPhoneNo);
		Button btnNext = (Button) findViewById(R.id.btnOk);
		// The number shown is the account name held by MainApplication, run through
		// PhoneUtils.maskPhone before display.
		txvPhoneNo.setText(PhoneUtils.maskPhone(MainApplication.getAccountName()));
		btnNext.setOnClickListener(this);
	}

}
