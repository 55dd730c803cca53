/*
 * Feeds SmsUnbindActivity's countdown on the main thread: what 1 ticks it, what 2 resets it, and
 * other codes are ignored.
 */
package com.renteria.renter.activity.user;

import android.os.Handler;
import android.os.Message;

class SmsHandler extends Handler {
    private SmsUnbindActivity activity;

    public SmsHandler(SmsUnbindActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.tickCountdown();
                return;
            case 2:
                activity.resetCountdown();
                return;
        }
    }
}
