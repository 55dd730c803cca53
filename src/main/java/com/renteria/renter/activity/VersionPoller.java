/*
 * Background loop that checks for a newer app version once an hour until cancelled. Each result is
 * posted through a VersionHandler as message 1 for a new version or 0 otherwise. MainActivity
 * starts it on a daemon thread in onResume and cancels it in onPause.
 */
package com.renteria.renter.activity;

import android.text.format.DateUtils;

import com.renteria.renter.util.AppUtils;
import com.renteria.renter.util.ErrorLogger;

class VersionPoller implements Runnable {

	/**
	 * Volatile because cancel is called from the UI thread while run reads it on the poller
	 * thread.
	 */
	private volatile boolean cancelled;

	private MainActivity activity;

	private VersionHandler handler;

	public VersionPoller(MainActivity activity) {
		this.activity = activity;
		// A Handler built with no looper argument binds to the constructing thread's looper, so
		// this object must be created on the UI thread for updateVersionTip to run there.
		handler = new VersionHandler(this.activity);
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		boolean hasNewVersion = false;
		// The flag is checked only between checks, and cancel does not interrupt the sleep, so the
		// thread can keep sleeping up to an hour before it exits.
		while (!cancelled) {
			try {
				hasNewVersion = AppUtils.hasNewVersion();
				handler.sendEmptyMessage(hasNewVersion ? 1 : 0);
			} catch (Exception e) {
				ErrorLogger.logError("hasNewVersion", e);
				// A failed check is reported as no new version, so the tip is hidden rather than
				// left in its old state.
				handler.sendEmptyMessage(0);
			}
			// check again in an hour
			try {
				// An interrupted sleep is only printed, and the loop goes on unless cancelled is
				// set.
				Thread.sleep(DateUtils.HOUR_IN_MILLIS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
