/*
 * Passes queued messages on to the NewPhoneVerifyActivity it was built with: MSG_TICK calls tick()
 * and MSG_STOP calls stopCountdown(), and any other code is ignored.
 */
package com.renteria.renter.activity.changePhone;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	public static final int MSG_TICK = 1;
	public static final int MSG_STOP = 2;
	private NewPhoneVerifyActivity activity;

	public CountdownHandler(NewPhoneVerifyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_TICK:
			activity.tick();
			break;
		case MSG_STOP:
			activity.stopCountdown();
			break;
		}
	}

}
