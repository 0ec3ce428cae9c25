/*
 * Turns a fired alarm into a status-bar notification. It reads the "alarm_title" and
 * "alarm_message" extras that MinorityUnityPlayerActivity.Android_ScheduleLocalNotification puts
 * on the broadcast, and builds an auto-cancelling notification whose tap reopens that activity. It
 * posts under one fixed id, so a newer alarm replaces an unread notification instead of adding a
 * second one.
 */
package com.pridero.common;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

public class MinorityAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        String titleText = bundle.getString("alarm_title");
        String messageText = bundle.getString("alarm_message");

        // The icon is looked up by resource name at run time; if no "app_icon" drawable exists,
        // this yields 0.
        int appIconId = context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName());
        // Big-text style lets a long message expand past the single collapsed line.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(appIconId)
                        .setContentTitle(titleText)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageText))
                        .setContentText(messageText)
                        .setAutoCancel(true);

        Intent resultIntent = new Intent(context, MinorityUnityPlayerActivity.class);

        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // notificationId allows you to update the notification later on.
        int notificationId = 12345;
        notificationManager.notify(notificationId, builder.build());
    }
}
