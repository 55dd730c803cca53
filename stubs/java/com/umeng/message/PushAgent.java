// Stand-in for the Umeng push SDK (com.umeng.message): only the members this app calls. No push service reaches it:
// receive/click hand a message to the registered handlers the way the SDK does when one arrives or is tapped.
package com.umeng.message;

import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static final PushAgent instance = new PushAgent();
    private UmengNotificationClickHandler clickHandler;
    private UmengMessageHandler messageHandler;

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /** A pushed message arrives: the message handler builds its notification, which is shown. */
    public void receive(Context context, UMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(message.builder_id, messageHandler.getNotification(context, message));
    }

    /** The user taps a pushed message's notification. */
    public void click(Context context, UMessage message) {
        clickHandler.dealWithCustomAction(context, message);
    }

    public void onAppStart() {
    }

    public void enable() {
    }
}
