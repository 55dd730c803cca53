/*
 * Builds the system notification for each incoming Umeng push message. Messages whose builder_id
 * is 1 get a custom RemoteViews layout that shows the message title and text, with a custom small
 * icon. Every other builder_id falls through to the parent handler's default notification.
 */
package com.renteria.renter;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class CustomMessageHandler extends UmengMessageHandler {

    @Override
    public Notification getNotification(Context context, UMessage uMessage) {
        Notification notification;
        // builder_id comes from the push message itself, so the server chooses the style per
        // message.
        switch (uMessage.builder_id) {
            case 1:
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                // The RemoteViews is built from this app's own package and layout, so the
                // notification process can inflate notification_view.
                RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_view);

                view.setTextViewText(R.id.notification_title, uMessage.title);
                view.setTextViewText(R.id.notification_text, uMessage.text);

                builder.setSmallIcon(R.mipmap.ic_message_new);
                builder.setContent(view);
                // Auto-cancel dismisses the notification when the user taps it.
                builder.setAutoCancel(true);
                notification = builder.getNotification();
                // The custom view is also assigned directly on the built Notification object, in
                // addition to being passed through setContent.
                notification.contentView = view;
                break;
            default:
                // 其他builder_id使用默认通知样式
                notification = super.getNotification(context, uMessage);
                break;
        }
        return notification;
    }

}
