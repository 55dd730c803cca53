package com.renteria.renter.activity.expenses;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 充值金额最多两位小数
 */
class RechargeAmountWatcher implements TextWatcher {
	private RechargeActivity activity;
	private EditText amountInput;

	public RechargeAmountWatcher(RechargeActivity activity, EditText amountInput) {
		this.activity = activity;
		this.amountInput = amountInput;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int dot = amountInput.getText().toString().indexOf('.');
		if (dot >= 0 && s.length() - dot > 3) {
			s.delete(dot + 3, s.length());
			return;
		}
		activity.onAmountChanged();
	}
}
