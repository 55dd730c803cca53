/*
 * Logs in on a background thread with the given credentials, or with the stored account when none
 * are passed. It then refreshes the shared ResidentInfo from the login result and the door list,
 * and persists it. Credentials are saved only after the login call returns. Any exception is
 * logged and passed to the listener in place of the null that means success.
 */
package com.renteria.renter.task;

import android.os.AsyncTask;

import com.renteria.renter.MainApplication;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.model.LoginResult;
import com.renteria.renter.entity.build.DoorInfo;
import com.renteria.renter.entity.profile.Credentials;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.ErrorLogger;

public class LoginTask extends AsyncTask<Credentials, Integer, Exception> {

	private LoginListener listener;

	public LoginTask(LoginListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		listener.onLoginStart();
	}

	@Override
	protected Exception doInBackground(Credentials... args) {
		Exception exp = null;
		try {
			ApiClient client = ApiClient.getInstance();
			Credentials toLogin;
			// A null stored account causes a NullPointerException, which is caught and returned
			// like any other failure.
			if(args == null || args.length <= 0) {
				toLogin = MainApplication.getAccount();
			} else {
				toLogin = args[0];
			}

			LoginResult result = client.login(toLogin.getAccount(), toLogin.getPassword());
			ErrorLogger.log("LoginTask", "loginResult:-->%s",result.toString());
			MainApplication.saveAccount(toLogin);

			ResidentInfo resident = ResidentInfo.getInstance();
			resident.setUseFunc(result.getFuncConfig());
			resident.withPhone(result.getPhone());
			resident.withName(result.getName());
			resident.withIdCard(result.getCertificate());
			resident.setType(result.getType());
			// Old doors are cleared before new ones are added, so repeated logins do not duplicate
			// entries.
			resident.clearDoorList();
			
			DoorInfo[] listOfDoors = client.listDoors();
			// A null door list leaves the resident with no doors.
			if(listOfDoors != null) {
				for(DoorInfo info : listOfDoors) {
					resident.addDoor(info);
				}
			}
			
			// The save happens only at the end. A failure before this point skips it, although the
			// in-memory fields may already have changed.
			ResidentInfo.saveInstance();
		} catch(Exception e) {
			exp = e;
			
			ErrorLogger.log("login", exp);
		}

		return exp;
	}

	@Override
	protected void onPostExecute(Exception exp) {
		listener.onLoginFinished(exp);
	}
}
