/*
 * Logs in with the SMS code entered on SmsUnbindActivity, using the phone and password that
 * activity received. It then saves those credentials and restarts the app at MainActivity in a
 * fresh task. Errors from the login or the save are returned and shown by the activity.
 */
package com.renteria.renter.activity.user;

import android.content.Intent;
import android.os.AsyncTask;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.MainActivity;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.entity.profile.Credentials;
import com.renteria.renter.util.ErrorLogger;

class RemoveBindingTask extends AsyncTask<Integer, Void, Exception> {
    private SmsUnbindActivity activity;

    public RemoveBindingTask(SmsUnbindActivity act) {
        activity = act;
    }

    protected Exception removeBinding(Integer... params) {
        Exception error = null;
        try {
            ApiClient client = ApiClient.getInstance();
            // params[0] is the positive code parsed by submitCode; phoneNo and password are read
            // straight from the activity's fields.
            client.loginWithAccessCode(activity.phoneNo, activity.password, 0, params[0]);
            MainApplication.saveAccount(new Credentials(activity.phoneNo, activity.password));
        } catch (Exception ex) {
            error = ex;
            ErrorLogger.logError("RemoveBinding", ex);
        }
        return error;
    }

    protected void onUnbindResult(Exception error) {
        super.onPostExecute(error);
        activity.hideProgress();
        if (error == null) {
            Intent intent = new Intent(activity, MainActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing activities so MainActivity becomes the
            // root, and TASK_ON_HOME sends Back from it to the home screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            activity.startActivity(intent);
        } else {
            activity.showError(error);
        }
    }

    @Override
    protected Exception doInBackground(Integer... params) {
        return removeBinding(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.hideProgress();
    }

    @Override
    protected void onPostExecute(Exception error) {
        onUnbindResult(error);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(R.string.register_password_submitting);
    }
}
