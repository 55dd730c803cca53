/*
 * Background fetch of the server popup message for MainActivity. doInBackground asks the API for
 * the current message and compares its id with the id last dismissed for this account in
 * ConfigDatabase. It stores the message on the activity only when the ids differ. onPostExecute
 * then runs on the UI thread and calls showPopupMessage, which shows the message once the advert
 * overlay is gone.
 */
package com.renteria.renter.activity;

import android.os.AsyncTask;

import com.renteria.renter.MainApplication;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.database.ConfigDatabase;
import com.renteria.renter.entity.message.PopupMessage;
import com.renteria.renter.util.ErrorLogger;

class PopupMessageTask extends AsyncTask<Void, Void, Exception> {
    private MainActivity activity;

    public PopupMessageTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the activity's message after a successful fetch, so a null result or an already
     * dismissed id leaves nothing to show. If getPopupMessage throws, the previous value stays
     * untouched.
     */
    protected Exception loadPopupMessage(Void... params) {
        try {
            PopupMessage m = ApiClient.getInstance().getPopupMessage();
            activity.setPopupMessage(null);
            if (m != null) {
                ConfigDatabase config = new ConfigDatabase();
                long messageId = config.getPopupMessageId(MainApplication.getAccountName());
                // For example, with 42 saved as dismissed, a message with id 42 is skipped and one
                // with id 43 is set.
                if (m.getId() != messageId) {
                    activity.setPopupMessage(m);
                }
                config.close();
            }
        } catch (Exception e) {
            // Errors are logged here and never returned, so onPostExecute receives null in this
            // path.
            ErrorLogger.logError("getPopupMessage", e);
        }
        return null;
    }

    protected void showResult(Exception e) {
        super.onPostExecute(e);
        // A null result means the fetch finished, even when no message was found. showPopupMessage
        // then decides whether there is anything to show.
        if (e == null) {
            activity.showPopupMessage();
        } else {
            activity.showError(e);
        }
    }

    @Override
    protected Exception doInBackground(Void... params) {
        return loadPopupMessage(params);
    }

    @Override
    protected void onPostExecute(Exception result) {
        showResult(result);
    }
}
