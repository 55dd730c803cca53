package com.renteria.renter.activity.expenses;

import android.os.AsyncTask;

import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.model.BillInfo;
import com.renteria.renter.util.ErrorLogger;

import java.util.Date;
import java.util.List;

/**
 * 加载充值与扣费记录
 */
class RechargeRecordTask extends AsyncTask<Void, Void, Object> {
	private RechargeRecordActivity activity;

	public RechargeRecordTask(RechargeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress(R.string.recharge_record_loading);
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			return ApiClient.getInstance().listRecords(new Date(0), new Date());
		} catch (Exception e) {
			ErrorLogger.logError("getBill", e);
			return e;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.hideProgress();
		if (result instanceof Exception) {
			activity.showError((Exception) result);
		} else {
			activity.onRecordsLoaded((List<BillInfo>) result);
		}
	}

	@Override
	protected void onCancelled() {
		activity.hideProgress();
	}
}
