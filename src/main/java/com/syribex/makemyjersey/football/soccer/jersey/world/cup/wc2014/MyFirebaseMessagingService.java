/*
 * Receives Firebase push messages, records in shared preferences that one arrived, and posts a
 * system notification whose tap opens JerseyMakerActivity. onMessageReceived stores the flag
 * first, then hands the message's notification body to sendNotification, which builds the
 * notification and posts it.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.JerseyMakerActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    Context mContext;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The service itself is the Context used for the preference write.
        mContext = this;
        // Stores true under FLAGNOTIFICATION before the notification is posted.
        SharedPreference.setBooleanValue(mContext, "FLAGNOTIFICATION", true);
        sendNotification(remoteMessage.getNotification().getBody());

    }

    //This method is only generating push notification
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, JerseyMakerActivity.class);
        // If JerseyMakerActivity is already in the task, the activities above it are cleared
        // rather than stacking on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT means each new message cancels the earlier
        // pending intent, so only the latest one can fire.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The vibrate array alternates wait and vibrate durations in milliseconds, and the lights
        // are ARGB red, on 3000 ms and off 3000 ms.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Jersey Maker")
                .setContentText(messageBody)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLights(0xFFFF0000, 3000, 3000)
                .setSound(defaultSoundUri)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The fixed ID 0 makes each new message replace the notification already shown instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
