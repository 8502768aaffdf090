/*
 * Shows a system notification for each incoming Firebase message, built from the "title" and
 * "message" entries of its data payload. It does this only while the session store reports
 * notifications as enabled. A LocalBroadcastManager is fetched when the service is created and
 * kept in a field for the service's lifetime.
 */
package com.dorvara.ppni.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.session.SessionStore;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private LocalBroadcastManager localBroadcastManager;
    SessionStore sessionManager;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCM Service", "From: " + remoteMessage.getFrom());
        Log.i("FCM Service", "onMessageReceived: " + remoteMessage.getData());
        sessionManager=new SessionStore(this);
        // When notifications are disabled, the message is only logged and nothing is shown.
        if(sessionManager.isNotificationEnabled()){
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle(remoteMessage.getData().get("title"))
                    .setPriority(1)
                    .setSound(alarmSound)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{0, 100, 200, 300})
                    .setPriority(Notification.PRIORITY_HIGH)

                    .setContentText(remoteMessage.getData().get("message"));
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 5 means a new message replaces this service's previous notification if
            // it is still shown, rather than adding another.
            notificationManager.notify(5, mBuilder.build());

        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }
}
