package com.renteria.renter.activity;

import android.os.Looper;

import com.renteria.renter.util.ErrorLogger;

class CrashHandler implements Thread.UncaughtExceptionHandler {

	private BaseActivity activity;

	public CrashHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		ErrorLogger.logError("UncaughtExceptionHandler", e);
		try {
			Looper.prepare();
			activity.hideProgress();
			Looper.loop();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
