/*
 * Fetches the child list in the background into childList. On the main thread it then replaces the
 * activity's items with that list and refreshes the view, or shows the error. Progress is shown
 * before the fetch and hidden on completion or cancellation.
 */
package com.renteria.renter.activity.user;

import android.os.AsyncTask;

import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.model.PersonCards;
import com.renteria.renter.util.ErrorLogger;

import java.util.List;

class LoadChildrenTask extends AsyncTask<Void, Void, Exception> {
    private MyChildActivity activity;
    /**
     * Written by doInBackground and read by onPostExecute; AsyncTask runs those two in order, so
     * no locking is used.
     */
    private List<PersonCards> childList;

    public LoadChildrenTask(MyChildActivity act) {
        activity = act;
    }

    protected Exception loadChildren(Void... params) {
        Exception error = null;
        try {
            ApiClient client = ApiClient.getInstance();
            childList = client.listChildren();
        } catch (Exception ex) {
            error = ex;
            ErrorLogger.logError("getAllChild", ex);
        }
        return error;
    }

    protected void onLoadResult(Exception error) {
        super.onPostExecute(error);
        activity.hideProgress();
        if (error == null) {
            // Clearing first makes a reload replace the shown items rather than append duplicates.
            activity.clearItems();
            for (PersonCards child : childList) {
                activity.addItem(child);
            }
            // The task's own list is emptied after copying; the activity keeps the items it was
            // given.
            childList.clear();
            activity.refreshList();
        } else {
            activity.showError(error);
        }
    }

    @Override
    protected Exception doInBackground(Void... params) {
        return loadChildren(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.hideProgress();
    }

    @Override
    protected void onPostExecute(Exception error) {
        onLoadResult(error);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(R.string.my_child_loading_child);
    }
}
