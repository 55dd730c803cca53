package com.renteria.renter.activity;

import com.renteria.renter.util.ErrorLogger;

class CrashHandler implements Thread.UncaughtExceptionHandler {

	private BaseActivity activity;

	private Thread.UncaughtExceptionHandler previous;

	public CrashHandler(BaseActivity activity) {
		this.activity = activity;
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		previous = old instanceof CrashHandler ? ((CrashHandler) old).previous : old;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		ErrorLogger.logError("UncaughtExceptionHandler", e);
		activity.hideProgress();
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
