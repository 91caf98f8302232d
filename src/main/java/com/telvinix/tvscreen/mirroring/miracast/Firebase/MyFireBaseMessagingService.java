/*
 * Handles Firebase Cloud Messaging tokens and messages for the app. A refreshed token is only
 * written to the log. Each incoming message is logged, and its "message" and "AnotherActivity"
 * data values are read. The launcher icon is loaded as the large icon, and a notification is
 * posted unless the stored FastSave flag "REMOVE_ADS" is true. Tapping the notification opens
 * SplashActivity_NativeAd_New with the AnotherActivity value as an extra. From Android O on, the
 * "id_product" channel is created before each post.
 */
package com.telvinix.tvscreen.mirroring.miracast.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.tvscreen.mirroring.miracast.Activity.SplashActivity_NativeAd_New;
import com.telvinix.tvscreen.mirroring.miracast.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFireBaseMessagingService extends FirebaseMessagingService {
    public static final String FIRE_BASE_TOKEN = "fire_base_token";
    private static final String TAG = "FireBaseMessageService";
    /**
     * Replaced on every message with the launcher icon decoded from resources, then passed to
     * sendNotification as the large icon.
     */
    Bitmap bitmap;
    /**
     * Stays empty until sendNotification sets it to "id_product". The builder and the channel both
     * read it.
     */
    String channel_id = "";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed token: " + token);
        // The helper below only logs the token; nothing leaves the device.
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        Log.d("token", "" + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Map.get returns null for a missing key, so a message without "message" still posts a
        // notification, with null text.
        String message = remoteMessage.getData().get("message");
        String image = remoteMessage.getData().get("image");
        String anotherActivity = remoteMessage.getData().get("AnotherActivity");
        this.bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        try {
            // FastSave is initialised with the application context before its instance is read.
            // Any exception from here on, including one thrown while building or posting the
            // notification, is caught and logged instead of propagating.
            FastSave.init(getApplicationContext());
            // A missing key defaults to false, so notifications show until the same "REMOVE_ADS"
            // flag named by Constant.REMOVE_ADS_KEY is stored as true.
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                sendNotification(message, this.bitmap, anotherActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Notification:", "App Crash!");
        }
    }

    private void sendNotification(String message, Bitmap largeIcon, String anotherActivity) {
        this.channel_id = "id_product";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, this.channel_id);
        // Channels exist only from API 26. The channel is created again on each post, and
        // setChannelId repeats the id the builder already holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(this.channel_id, "Product", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Notifications regarding our products");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(this.channel_id);
        }
        Intent intent = new Intent(this, SplashActivity_NativeAd_New.class);
        // If the splash activity is already in the task, the activities above it are cleared and
        // it is brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", anotherActivity);
        // The notification's id is also its request code, so each notification has its own
        // PendingIntent and extra. FLAG_ONE_SHOT lets this PendingIntent fire only once.
        int notificationId = getRandomInteger(1000, 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int notificationIcon = getNotificationIcon();
        builder.setLargeIcon(largeIcon);
        builder.setSmallIcon(notificationIcon);
        builder.setContentTitle(getApplication().getResources().getString(R.string.app_name));
        builder.setContentText(message);
        // The plain content text shows one collapsed line; BigTextStyle shows the whole message
        // when the notification is expanded.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        builder.setAutoCancel(true);
        // Before Android O this sound plays; from O on, the channel's own sound settings apply
        // instead.
        builder.setSound(defaultUri);
        builder.setContentIntent(pendingIntent);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, builder.build());
    }

    /**
     * Math.random() is in [0,1), so the result is in [min, max); note that max comes first. For
     * (1000, 0), 0.4567 × 1000 truncates to 456. A repeated id replaces the earlier notification
     * and, through FLAG_UPDATE_CURRENT, its PendingIntent extra.
     */
    public int getRandomInteger(int max, int min) {
        return ((int) (Math.random() * (max - min))) + min;
    }

    private int getNotificationIcon() {
        // Lollipop and later use the dedicated status-bar drawable; older versions fall back to
        // the launcher mipmap.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_stat_name : R.mipmap.ic_launcher;
    }
}
