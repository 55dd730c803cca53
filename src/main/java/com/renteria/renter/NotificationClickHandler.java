/*
 * Handles taps on Umeng notifications that carry a custom action by showing the message's custom
 * payload in a long toast.
 */
package com.renteria.renter;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class NotificationClickHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        Toast.makeText(context, uMessage.custom, Toast.LENGTH_LONG).show();
    }

}
