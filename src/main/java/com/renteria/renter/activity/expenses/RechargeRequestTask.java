package com.renteria.renter.activity.expenses;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.util.ErrorLogger;

/**
 * 向服务器申请充值订单
 */
class RechargeRequestTask extends AsyncTask<Integer, Void, Object> {
	private RechargeActivity activity;

	public RechargeRequestTask(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress(R.string.payment_creating_order);
	}

	@Override
	protected Object doInBackground(Integer... params) {
		try {
			String payData = ApiClient.getInstance().requestRecharge(params[0]);
			return new Gson().fromJson(payData, RechargeOrder.class);
		} catch (Exception e) {
			ErrorLogger.logError("requestReCharge", e);
			return e;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result instanceof Exception) {
			activity.hideProgress();
			activity.showError((Exception) result);
		} else {
			activity.onPayOrderLoaded((RechargeOrder) result);
		}
	}

	@Override
	protected void onCancelled() {
		activity.hideProgress();
	}
}
