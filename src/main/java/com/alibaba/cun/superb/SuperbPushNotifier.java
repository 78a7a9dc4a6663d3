/*
 * Parses the push body as JSON and posts a notification from its title and text, using the app
 * name when the title is empty. Tapping the notification starts SplashActivity with the message id
 * and the raw body as extras. On Android O and later the "push" channel is created first. A body
 * that fails to parse is logged and dropped.
 */
package com.alibaba.cun.superb;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.cun.superb.activity.SplashActivity;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.push.PushNotifier;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

/**
 * Shows a pushed message as a notification; tapping it starts the app with the message body, and the
 * splash opens the message's route.
 */
public class SuperbPushNotifier implements PushNotifier {
    private static final String CHANNEL_ID = "push";

    @Override
    public void notify(Context context, String messageId, String body) {
        JSONObject message;
        try {
            message = JSONObject.parseObject(body);
        } catch (Exception e) {
            CunLogger.error("SuperbPushNotifier", "invalid push body: " + body);
            return;
        }
        // A body that parses to null shows nothing.
        if (message == null) {
            return;
        }
        String title = message.getString("title");
        if (StringUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }

        Intent open = new Intent(context, SplashActivity.class)
                .putExtra("id", messageId)
                .putExtra("body", body)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id's hash serves as both request code and notification id. A second push with the
        // same id replaces the earlier notification and its intent extras, and every push without
        // an id shares slot 0.
        int requestCode = messageId == null ? 0 : messageId.hashCode();
        // FLAG_UPDATE_CURRENT swaps in the new extras when a PendingIntent with the same request
        // code already exists.
        PendingIntent pending = PendingIntent.getActivity(context, requestCode, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not add a second one, so this runs for
            // every message.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message.getString("text"))
                .setContentIntent(pending)
                .setAutoCancel(true);
        // The notification is posted under the same id as the intent's request code.
        manager.notify(requestCode, builder.build());
    }
}
