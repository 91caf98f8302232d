/*
 * Checks the two ways the app posts notifications: a Firebase message handled by
 * MyFireBaseMessagingService, and the morning and evening alarms that the start screen schedules.
 * Each posted notification is checked through its text and through opened(), which reads the
 * intent its PendingIntent would start; that target must be the splash screen. Setting REMOVE_ADS
 * to true must stop a message from posting, and the token saved in FastSave must match the one
 * Firebase returns.
 */
package com.telvinix.tvscreen.mirroring.miracast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.telvinix.tvscreen.mirroring.miracast.Activity.SplashActivity_NativeAd_New;
import com.telvinix.tvscreen.mirroring.miracast.Activity.StartActivity;
import com.telvinix.tvscreen.mirroring.miracast.Firebase.EveningReceiver;
import com.telvinix.tvscreen.mirroring.miracast.Firebase.MorningReceiver;
import com.telvinix.tvscreen.mirroring.miracast.Firebase.MyFireBaseMessagingService;
import com.telvinix.tvscreen.mirroring.miracast.Utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's notification manager keeps every posted notification for getAllNotifications.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        AppLauncher.prepareHost();
    }

    /**
     * Returns the intent saved inside the notification's PendingIntent, which is what a tap would
     * start.
     */
    private Intent opened(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messagePostsNotificationUnlessAdsRemoved() throws Exception {
        // setupService creates the service and runs onCreate; the message is then delivered by a
        // direct call.
        MyFireBaseMessagingService service = Robolectric.setupService(MyFireBaseMessagingService.class);
        // The text comes from the data entry keyed "message", and the title is expected to be the
        // app name.
        RemoteMessage message = new RemoteMessage("sender", Collections.singletonMap("message", "New TV found"), null);
        service.onMessageReceived(message);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.app_name), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New TV found", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity_NativeAd_New.class.getName(), opened(posted.get(0)).getComponent().getClassName());
        // Only the presence of the AnotherActivity extra is checked, not its value.
        assertTrue(opened(posted.get(0)).hasExtra("AnotherActivity"));

        // A second message before the first is tapped: each notification still opens the app.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("message", "Second"), null));
        posted = shadowOf(notifications).getAllNotifications();
        for (Notification notification : posted) {
            // send throws CanceledException for a cancelled PendingIntent, so this loop fails if
            // posting the second notification cancelled the first one's intent.
            notification.contentIntent.send();
        }

        // With ads removed, the same message must post nothing, so the count stays as it was after
        // the two messages.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        service.onMessageReceived(message);
        assertEquals(posted.size(), shadowOf(notifications).getAllNotifications().size());
    }

    /**
     * Gives the next local time at hour:00:00.000 from now. At 10:30, next(9) is 9:00 tomorrow and
     * next(18) is 18:00 today; a time exactly equal to now stays today.
     */
    private static long next(int hour) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() < System.currentTimeMillis()) {
            at.add(Calendar.DATE, 1);
        }
        return at.getTimeInMillis();
    }

    @Test
    public void startSavesTokenAndSetsDailyRemindersThatPostTheirMessages() throws Exception {
        // Starting the screen and settling lets the token request and alarm scheduling finish
        // before anything is read.
        AppLauncher.start(new Intent(app, StartActivity.class));
        AppLauncher.settle();
        // getResult is read directly, and a Task throws if it has not completed, so the token
        // request must be done by now.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, app.getSharedPreferences("FastSave", 0).getString("fire_base_token", null));

        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Exactly two alarms are expected, each repeating every day.
        assertEquals(2, alarms.size());
        Set<String> receivers = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // The receiver an alarm's PendingIntent targets decides both the expected hour (9 for
            // morning, 18 otherwise) and the expected text.
            String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            receivers.add(receiver);
            boolean morning = receiver.equals(MorningReceiver.class.getName());
            assertEquals(next(morning ? 9 : 18), alarm.getTriggerAtMs());

            // Fires the alarm's broadcast as the system would; the receiver must then post a
            // notification that opens the splash screen.
            alarm.operation.send();
            AppLauncher.settle();
            Notification posted = shadowOf(notifications).getAllNotifications().get(0);
            String message = morning ? Constant.fire_base_morning_message : Constant.fire_base_evening_message;
            assertEquals(message, posted.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(SplashActivity_NativeAd_New.class.getName(), opened(posted).getComponent().getClassName());
        }
        // The set shows that each receiver got one alarm, rather than one receiver getting both.
        assertEquals(new HashSet<>(Arrays.asList(MorningReceiver.class.getName(), EveningReceiver.class.getName())), receivers);
    }
}
