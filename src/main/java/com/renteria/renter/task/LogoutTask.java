/*
 * Logs the user out. It shows progress when the activity supports it, calls the server logout on a
 * background thread, and wipes the local cache, resident data and saved account. It then restarts
 * the app at WelcomeActivity. The local cleanup runs even when the server call fails.
 */
package com.renteria.renter.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.ProgressDisplay;
import com.renteria.renter.activity.home.WelcomeActivity;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.StorageUtils;

public class LogoutTask extends AsyncTask<Void, Integer, Void>{
	
	private Activity activity;
	
	public LogoutTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Progress is shown only for activities that implement ProgressDisplay.
		if (activity instanceof ProgressDisplay) {
			((ProgressDisplay)activity)
					.showProgress(R.string.setting_logoutting);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			ApiClient.getInstance().logout();
		} catch(Exception e) {
			// A server failure is only logged, so the local data is still cleared.
			ErrorLogger.log("logout", e);
		}
		StorageUtils.clearCache();
		ResidentInfo.resetAndSave();
		ResidentInfo.saveInstance();
		MainApplication.saveAccount(null);
		return null;
	}

	@Override
	protected void onPostExecute(Void nothing) {
		super.onPostExecute(nothing);
		if (activity instanceof ProgressDisplay) {
			((ProgressDisplay)activity).hideProgress();
		}
		Intent intent = new Intent(activity, WelcomeActivity.class);
		// These flags clear the task, so Back cannot return to logged-in screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	@Override
	protected void onCancelled() {
		// Cancellation hides the progress but does not navigate away.
		super.onCancelled();
		if (activity instanceof ProgressDisplay) {
			((ProgressDisplay)activity).hideProgress();
		}
	}
}
