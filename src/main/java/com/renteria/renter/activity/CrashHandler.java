/*
 * Process-wide uncaught-exception handler that logs the crash, hides the progress dialog of the
 * activity that installed it, then passes the crash to the handler that was there first.
 * BaseActivity installs a new instance on every resume. The constructor unwraps a previously
 * installed CrashHandler, so repeated installs always delegate to the same original handler.
 */
package com.renteria.renter.activity;

import com.renteria.renter.util.ErrorLogger;

import java.lang.ref.WeakReference;

class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Held weakly so the global handler does not keep a destroyed activity alive.
	 */
	private WeakReference<BaseActivity> activity;

	/**
	 * The first handler that is not a CrashHandler, so delegation never loops through older
	 * instances.
	 */
	private Thread.UncaughtExceptionHandler previous;

	public CrashHandler(BaseActivity activity) {
		this.activity = new WeakReference<>(activity);
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// For example, after three resumes the default handler is the third CrashHandler, and its
		// previous is still the handler that existed before the first one.
		previous = old instanceof CrashHandler ? ((CrashHandler) old).previous : old;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		ErrorLogger.logError("UncaughtExceptionHandler", e);
		try {
			// The activity may already be collected, so it is checked for null before use. Any
			// failure while hiding is swallowed so the delegation below still runs.
			BaseActivity shown = activity.get();
			if (shown != null) {
				shown.hideProgress();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// hand on to the handler in place before, which on Android ends the app
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
