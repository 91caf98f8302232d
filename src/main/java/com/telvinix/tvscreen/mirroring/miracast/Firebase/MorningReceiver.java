/*
 * Builds everything it needs on each broadcast (the channel, a PendingIntent to the splash screen
 * and the notification) and then posts it. GetMessage is the one hook a subclass overrides, so the
 * channel, icon, title and target stay the same for both reminders.
 */
package com.telvinix.tvscreen.mirroring.miracast.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telvinix.tvscreen.mirroring.miracast.Activity.SplashActivity_NativeAd_New;
import com.telvinix.tvscreen.mirroring.miracast.R;
import com.telvinix.tvscreen.mirroring.miracast.Utils.Constant;

/**
 * Daily 9:00 reminder set by StartActivity: posts a notification that opens the splash screen.
 * EveningReceiver changes only the message.
 */
public class MorningReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "id_reminder";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notification_manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; creating one whose id already exists does nothing,
        // so repeating it on every broadcast changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification_manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent splash_intent = new Intent(context, SplashActivity_NativeAd_New.class);
        splash_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every reminder and
        // updates it instead of adding another.
        PendingIntent pending_intent = PendingIntent.getActivity(context, 0, splash_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(GetMessage())
                .setAutoCancel(true)
                .setContentIntent(pending_intent);
        // Both receivers post under id 1, so an evening reminder replaces a morning one that is
        // still shown.
        notification_manager.notify(NOTIFICATION_ID, builder.build());
    }

    protected String GetMessage() {
        return Constant.fire_base_morning_message;
    }
}
