/*
 * Base for the app's fragments, giving them shared error display, toast and progress dialog
 * handling, and page tracking. showError maps known exception types to dedicated dialogs and falls
 * back to a toast with the exception's message. Each fragment keeps one toast and one progress
 * dialog and reuses them, so a new message replaces the one on screen. onResume and onPause report
 * the page start and end to analytics and the error logger under the subclass's simple class name
 * and its getTitle.
 */
package com.renteria.renter.activity.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.renteria.renter.MainApplication;
import com.renteria.renter.activity.ProgressDisplay;
import com.renteria.renter.dialog.DialogUtils;
import com.renteria.renter.exception.AccountHasPushOut;
import com.renteria.renter.exception.ButtonException;
import com.renteria.renter.exception.DeviceMismatchException;
import com.renteria.renter.exception.InvalidLoginException;
import com.renteria.renter.exception.NoNetworkException;
import com.renteria.renter.exception.NotLoggedException;
import com.renteria.renter.util.ErrorLogger;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements ProgressDisplay {
    private ProgressDialog progressDialog;
    private Toast toast;

    protected abstract String getTitle();

    /**
     * The types are tested in order, so an exception matching several of them gets the first
     * dialog listed; any other exception only gets a toast.
     */
    public void showError(Exception error) {
        if (error instanceof InvalidLoginException) {
            DialogUtils.showReLoginDialog(this);
        } else if (error instanceof NoNetworkException) {
            DialogUtils.showNoNetworkDialog(this);
        } else if (error instanceof NotLoggedException) {
            DialogUtils.showNotLoggedInDialog(this);
        } else if (error instanceof DeviceMismatchException) {
            DialogUtils.showDeviceMismatchDialog(this, MainApplication.getAccountName(), MainApplication.getPassword());
        } else if (error instanceof ButtonException) {
            DialogUtils.showErrorDialog(this, error.getMessage(), ((ButtonException) error).getButtonText());
        } else if (error instanceof AccountHasPushOut) {
            DialogUtils.showAccountPushOutDialog(this);
        } else {
            showToast(error.getMessage());
        }
    }

    public void showToast(int textId) {
        if (this.toast != null) {
            this.toast.cancel();
        }
        // Cancelling first stops toasts from queueing behind one another; a new toast is made only
        // while the fragment is attached, because it needs getActivity as its context.
        if (isAdded()) {
            this.toast = Toast.makeText(getActivity(), textId, Toast.LENGTH_SHORT);
            this.toast.show();
        }
    }

    public void showToast(String text) {
        if (this.toast != null) {
            this.toast.cancel();
        }
        if (isAdded()) {
            // Text messages stay on screen longer than the resource-id messages above.
            this.toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
            this.toast.show();
        }
    }

    @Override
    public void showProgress(int textId) {
        // The dialog is built once as a non-cancelable spinner, and later calls only change its
        // message.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(getActivity());
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
        }
        this.progressDialog.setMessage(getString(textId));
        this.progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (this.progressDialog != null) {
            // cancel keeps the dialog object, so the next showProgress reuses it.
            this.progressDialog.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        ErrorLogger.logPageStart(getClass().getSimpleName(), getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        ErrorLogger.logPageEnd(getClass().getSimpleName(), getTitle());
    }
}
