/*
 * Routes main-thread messages to an AccountActivity countdown: what 1 advances it, what 2 stops
 * it, and any other code is ignored.
 */
package com.renteria.renter.activity.user;

import android.os.Handler;
import android.os.Message;

class AccountHandler extends Handler {
    private AccountActivity activity;

    public AccountHandler(AccountActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.tickCountdown();
                return;
            case 2:
                activity.stopCountdown();
                return;
        }
    }
}
