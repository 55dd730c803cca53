// Stand-in for the Umeng push SDK (com.umeng.message): only the members this app calls.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public Notification getNotification(Context context, UMessage uMessage) {
        return new NotificationCompat.Builder(context)
                .setContentTitle(uMessage.title)
                .setContentText(uMessage.text)
                .setAutoCancel(true)
                .getNotification();
    }
}
