package com.renteria.renter.activity.expenses;

import android.os.AsyncTask;

import com.renteria.renter.api.ApiClient;
import com.renteria.renter.model.PayAmountResult;
import com.renteria.renter.util.ErrorLogger;

/**
 * 加载账户余额、费用与扣费规则
 */
class AccountInfoTask extends AsyncTask<Void, Void, Object> {
	private RechargeActivity activity;

	public AccountInfoTask(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showTitleProgress();
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			return ApiClient.getInstance().getChargeProfileInfo();
		} catch (Exception e) {
			ErrorLogger.logError("getProfileInfo", e);
			return e;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.hideTitleProgress();
		if (result instanceof Exception) {
			activity.showError((Exception) result);
		} else {
			activity.onAccountInfoLoaded((PayAmountResult) result);
			activity.refreshAccountView();
		}
	}

	@Override
	protected void onCancelled() {
		activity.hideTitleProgress();
	}
}
