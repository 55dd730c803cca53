/*
 * Main-thread receiver for VersionPoller's results, passing each message on to MainActivity's
 * update tip.
 */
package com.renteria.renter.activity;

import android.os.Handler;
import android.os.Message;

class VersionHandler extends Handler {
	private MainActivity activity;

	public VersionHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A what value of 1 shows the tip, and every other value hides it.
		activity.updateVersionTip(msg.what == 1);
	}
}
