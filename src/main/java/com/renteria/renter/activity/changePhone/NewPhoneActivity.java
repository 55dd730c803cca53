/*
 * Collects the new phone number, which PhoneTextWatcher reformats as it is typed. On OK,
 * submitPhone cleans the text and rejects an empty or invalid number with a toast. Otherwise it
 * opens NewPhoneVerifyActivity in VALUE_NEW mode with the cleaned number and finishes this screen.
 */
package com.renteria.renter.activity.changePhone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.watcher.PhoneTextWatcher;
import com.renteria.renter.util.PhoneUtils;

public class NewPhoneActivity extends CustomTitleActivity implements View.OnClickListener {

	private EditText phoneInput;

	private void submitPhone() {
		// cleanPhone runs before both checks, so the emptiness test, the validity test and the
		// number passed on all use the cleaned form, not the formatted text shown in the field.
		String text = PhoneUtils.cleanPhone(phoneInput.getText());
		if (TextUtils.isEmpty(text)) {
			showToastResource(R.string.phone_no_empty);
		} else if (!PhoneUtils.isValidPhone(text)) {
			showToastResource(R.string.phone_no_invalid);
		} else {
			startActivity(new Intent(NewPhoneActivity.this, NewPhoneVerifyActivity.class)
					.putExtra("EXTRA_NEW_OLD", "VALUE_NEW") //
					.putExtra("EXTRA_PHONE_NO", text) //
			);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOk:
			submitPhone();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_phone);
		phoneInput = (EditText) findViewById(R.id.edtPhoneNo);
		Button btnOk = (Button) findViewById(R.id.btnOk);
		phoneInput.addTextChangedListener(new PhoneTextWatcher(phoneInput));
		btnOk.setOnClickListener(this);
	}
}
