/*
 * Checks an SMS code for either the current or the new number, with the mode chosen by the
 * EXTRA_NEW_OLD extra. The get-code button starts a 90-second countdown driven by
 * CountdownHandler: startCountdown posts one MSG_TICK, each tick() relabels the button and reposts
 * itself a second later, and stopCountdown re-enables the button once the count runs out. On OK, a
 * positive numeric code sends VALUE_OLD callers to NewPhoneActivity and any other mode to
 * ChangeSuccessActivity with the phone number.
 */
package com.renteria.renter.activity.changePhone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.util.PhoneUtils;

import java.util.Locale;

public class NewPhoneVerifyActivity extends CustomTitleActivity implements View.OnClickListener {

	private Button getCodeButton;
	private CountdownHandler handler = new CountdownHandler(this);
	private boolean counting = false;
	private int countdown = 90;
	private EditText codeInput;
	private String phoneNo;

	private void verifyCode() {
		String code = codeInput.getText().toString();
		if (TextUtils.isEmpty(code)) {
			showToastResource(R.string.security_code_empty);
		} else {
			try {
				// Only checks that the code parses as an int above zero. "0123" passes as 123,
				// while "abc", "0" or a value beyond int range is reported as invalid.
				int val = Integer.valueOf(code);
				if (val <= 0) {
					showToastResource(R.string.security_code_invalid);
					return;
				}
			} catch (Exception exc) {
				showToastResource(R.string.security_code_invalid);
				return;
			}
			if ("VALUE_OLD".equals(getIntent().getStringExtra("EXTRA_NEW_OLD"))) {
				startActivity(new Intent(NewPhoneVerifyActivity.this, NewPhoneActivity.class));
			} else {
				startActivity(new Intent(NewPhoneVerifyActivity.this, ChangeSuccessActivity.class)
						.putExtra("EXTRA_PHONE_NO", phoneNo));
			}
			finish();
		}
	}

	private void requestSecurityCode() {
		// Presses during a countdown are ignored, because counting stays true until stopCountdown
		// resets it.
		if (!counting) {
			startCountdown();
		}
	}

	private void startCountdown() {
		getCodeButton.setEnabled(false);
		counting = true;
		countdown = 90;
		handler.sendEmptyMessage(CountdownHandler.MSG_TICK);
	}

	final void tick() {
		if (counting) {
			getCodeButton.setText(getString(R.string.account_sended, countdown));
			// The label shows the value before the decrement, so a run started at 90 shows 90 down
			// to 1, one per second. When the count reaches 0, stopCountdown is called instead of
			// posting another tick.
			countdown--;
			if (countdown > 0) {
				handler.sendEmptyMessageDelayed(CountdownHandler.MSG_TICK, DateUtils.SECOND_IN_MILLIS);
			} else {
				stopCountdown();
			}
		} else {
			stopCountdown();
		}
	}

	protected void stopCountdown() {
		if (counting) {
			handler.removeMessages(CountdownHandler.MSG_TICK);
			counting = false;
			getCodeButton.setText(R.string.account_resending);
			getCodeButton.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOk:
			verifyCode();
			break;
		case R.id.btnGetSecurityCode:
			requestSecurityCode();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_phone_verify);
		Intent intent = getIntent();
		String newOldFlag = intent.getStringExtra("EXTRA_NEW_OLD");
		if (!TextUtils.isEmpty(newOldFlag) && newOldFlag.equals("VALUE_OLD")) {
			setTitle(R.string.old_phone_verify_title);
		}
		phoneNo = intent.getStringExtra("EXTRA_PHONE_NO");
		TextView txvCodeTip = (TextView) findViewById(R.id.txvCodeTip);
		txvCodeTip.setText(String.format(Locale.getDefault(), "请输入%s收到的短信验证码", PhoneUtils.maskPhone(phoneNo)));
		codeInput = (EditText) findViewById(R.id.edtSecurityCode);
		Button btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.btnGetSecurityCode);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending ticks so that tick() does not run against this activity's views after it
		// is destroyed.
		handler.removeMessages(CountdownHandler.MSG_TICK);
	}
}
