/*
 * Shared base for the app's screens, giving them dialog-based progress, toasts, date formatting,
 * analytics page tracking and crash handling. showError maps each known exception type to a
 * matching dialog and falls back to a toast. onResume and onPause bracket each visible period with
 * analytics calls and ErrorLogger page events. onResume also installs a fresh CrashHandler tied to
 * this activity. The single ProgressDialog is created on first use and reused, and onDestroy hides
 * it.
 */
package com.renteria.renter.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.dialog.DialogUtils;
import com.renteria.renter.exception.AccountHasPushOut;
import com.renteria.renter.exception.BuildingChargeNotEnabled;
import com.renteria.renter.exception.ButtonException;
import com.renteria.renter.exception.DeviceMismatchException;
import com.renteria.renter.exception.InvalidLoginException;
import com.renteria.renter.exception.LLServiceNotSupportCharge;
import com.renteria.renter.exception.NoNetworkException;
import com.renteria.renter.exception.NotLoggedException;
import com.renteria.renter.util.ErrorLogger;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseActivity extends FragmentActivity implements ProgressDisplay {

	/**
	 * Created lazily by showProgress and reused for every later message, so one activity never
	 * stacks two spinners.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Holds the last toast so the next one can cancel it and only the newest message stays on
	 * screen.
	 */
	private Toast toast;

	/**
	 * Returns an empty string for null so callers can bind the result straight into a view.
	 */
	public CharSequence formatDate(Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(getString(R.string.date_display_format), Locale.getDefault()).format(date);
	}

	/**
	 * The first matching instanceof branch wins, so a subclass of a type checked earlier takes
	 * that earlier branch. Anything unrecognised ends in a plain toast of its message.
	 */
	public void showError(Exception e) {
		if (e instanceof InvalidLoginException) {
			DialogUtils.showReLoginDialog(this);
		} else if (e instanceof NoNetworkException) {
			DialogUtils.showNoNetworkDialog(this);
		} else if (e instanceof NotLoggedException) {
			DialogUtils.showNotLoggedInDialog(this);
		} else if (e instanceof DeviceMismatchException) {
			DialogUtils.showDeviceMismatchDialog(this,
					MainApplication.getAccountName(),
					MainApplication.getPassword());
		} else if (e instanceof ButtonException) {
			DialogUtils.showErrorDialog(this, e.getMessage(),
					((ButtonException) e).getButtonText());
		} else if (e instanceof AccountHasPushOut) {
			DialogUtils.showAccountPushOutDialog(this);
		} else if (e instanceof LLServiceNotSupportCharge) {
			DialogUtils.showPaymentDialog(this, "缴费失败，该楼栋所在地区不支持APP缴费!", 0);
		} else if (e instanceof BuildingChargeNotEnabled) {
			DialogUtils.showPaymentDialog(this, "缴费失败，该楼栋暂未开启缴费功能，无需缴费即可开门。", 0);
		} else {
			showToast(e.getMessage());
		}
	}

	/**
	 * Cancels any toast still showing before the new one appears, then records the message with
	 * the class name and title so user-facing errors appear in the log.
	 */
	public void showToast(String msg) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.show();
		ErrorLogger.logMessage(this.getClass().getSimpleName(), this.getTitle(), msg);
	}

	/**
	 * Same as showToast but resolves the string resource first, so the log gets the text rather
	 * than the id.
	 */
	public void showToastResource(int messageId) {
		if (toast != null) {
			toast.cancel();
		}
		String msg = getString(messageId);
		toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.show();
		ErrorLogger.logMessage(this.getClass().getSimpleName(), this.getTitle(), msg);
	}

	/**
	 * Joins the date and time patterns with one space, so a date pattern and a time pattern give a
	 * single "date time" format.
	 */
	public CharSequence formatDateTime(Date date) {
		if (date == null) {
			return "";
		}
		String pattern = String.format("%s %s",
				getString(R.string.date_display_format),
				getString(R.string.time_display_format));
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * Cancelling the dialog on destroy keeps a still-showing spinner from outliving its window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideProgress();
	}

	/**
	 * The dialog cannot be cancelled by the user, so each call must be paired with hideProgress.
	 * Calling again while it is shown only swaps the message.
	 */
	@Override
	public void showProgress(int messageId) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(getString(messageId));
		progressDialog.show();
	}

	/**
	 * Asks the input method to drop the keyboard for whichever view holds focus. If nothing is
	 * focused, it does nothing.
	 */
	public void hideSoftInput() {
		try {
			// 隐藏输入法
			View v = getCurrentFocus();
			if (v != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		} catch (Exception e) {
			ErrorLogger.logError("hideSoftInput", e);
		}
	}

	/**
	 * Safe to call before any showProgress, because the dialog may still be null.
	 */
	@Override
	public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Manual page tracking by class name is used only when the analytics library is not timing
		// activities itself.
		if (!AnalyticsConfig.ACTIVITY_DURATION_OPEN) {
			MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		}
		MobclickAgent.onPause(this);
		ErrorLogger.logPageEnd(this.getClass().getSimpleName(), this.getTitle());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Installed on every resume so the global handler refers to the activity now in front.
		// CrashHandler unwraps any earlier CrashHandler so the chain does not grow.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		if (!AnalyticsConfig.ACTIVITY_DURATION_OPEN) {
			MobclickAgent.onPageStart(this.getClass().getSimpleName());
		}
		MobclickAgent.onResume(this);
		ErrorLogger.logPageStart(this.getClass().getSimpleName(), this.getTitle());
	}

}
