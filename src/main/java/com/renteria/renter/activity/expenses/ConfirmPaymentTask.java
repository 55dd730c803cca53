package com.renteria.renter.activity.expenses;

import android.os.AsyncTask;

import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.entity.expenses.PaymentItem;
import com.renteria.renter.util.ErrorLogger;

/**
 * 开通一项卡管理费的自动扣费
 */
class ConfirmPaymentTask extends AsyncTask<PaymentItem, Void, Exception> {
	private PaymentItemActivity activity;
	private PaymentItem item;

	public ConfirmPaymentTask(PaymentItemActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress(R.string.payment_item_confirming);
	}

	@Override
	protected Exception doInBackground(PaymentItem... params) {
		item = params[0];
		try {
			ApiClient.getInstance().operateRule(item.getRuleId(), item.getRuleType(), true);
			return null;
		} catch (Exception e) {
			ErrorLogger.logError("operateRule", e);
			return e;
		}
	}

	@Override
	protected void onPostExecute(Exception exception) {
		activity.hideProgress();
		if (exception != null) {
			activity.showError(exception);
		} else {
			item.setPaid(true);
			activity.updateUnpaidTip();
		}
	}

	@Override
	protected void onCancelled() {
		activity.hideProgress();
	}
}
