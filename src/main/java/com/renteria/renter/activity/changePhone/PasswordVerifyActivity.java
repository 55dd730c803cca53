/*
 * Asks for the login password before a phone change is allowed. A password that is present, at
 * least six characters long and equal to MainApplication.getPassword() leads to NewPhoneActivity
 * and finishes this screen. The forget-password link instead opens NewPhoneVerifyActivity in
 * VALUE_OLD mode for the current account number.
 */
package com.renteria.renter.activity.changePhone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.util.PhoneUtils;

import java.util.Locale;

public class PasswordVerifyActivity extends CustomTitleActivity implements View.OnClickListener {

	private EditText passwordInput;

	private void submitPassword() {
		String pw = passwordInput.getText().toString();
		if (TextUtils.isEmpty(pw)) {
			showToastResource(R.string.password_empty);
		} else if (pw.length() < 6) {
			showToastResource(R.string.password_too_short);
		} else if (!pw.equals(MainApplication.getPassword())) {
			showToastResource(R.string.password_wrong);
		} else {
			startActivity(new Intent(PasswordVerifyActivity.this, NewPhoneActivity.class));
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOk:
			submitPassword();
			break;
		case R.id.txvForgetPw:
			// No finish() follows here, so backing out of the code check returns to this screen.
			startActivity(new Intent(PasswordVerifyActivity.this, NewPhoneVerifyActivity.class) //
					.putExtra("EXTRA_NEW_OLD", "VALUE_OLD") //
					.putExtra("EXTRA_PHONE_NO", MainApplication.getAccountName()) //
			);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_verify);
		TextView txvPwTip = (TextView) findViewById(R.id.txvPwTip);
		TextView txvForgetPw = (TextView) findViewById(R.id.txvForgetPw);
		txvForgetPw.setOnClickListener(this);
		passwordInput = (EditText) findViewById(R.id.edtPassword);
		Button btnNext = (Button) findViewById(R.id.btnOk);
		btnNext.setOnClickListener(this);
		txvPwTip.setText(String.format(Locale.getDefault(), "请输入%s的登录密码，验证后可更换手机号",
				PhoneUtils.maskPhone(MainApplication.getAccountName())));
	}

}
