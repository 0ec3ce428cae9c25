/*
 * Schedules local notifications through the activity and checks the AlarmManager shadow and the
 * notifications the alarms lead to. fireAlarm sends the next alarm's PendingIntent and idles the
 * main looper, so that work runs before the NotificationManager shadow is read. One test checks
 * that a new schedule replaces the old alarm and that the notification opens the game's activity.
 * The other checks that cancel clears both a pending alarm and what was already shown.
 */
package com.pridero.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    MinorityUnityPlayerActivity activity;
    ShadowAlarmManager alarms;
    NotificationManager notifications;

    @Before
    public void startApp() throws Exception {
        activity = Launch.app().get();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    void fireAlarm() throws Exception {
        // getNextScheduledAlarm removes the alarm from the shadow as it returns it, unlike
        // peekNextScheduledAlarm, which leaves it scheduled.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewScheduleReplacesTheAlarmWhoseNotificationOpensTheGame() throws Exception {
        activity.Android_ScheduleLocalNotification(60, "First", "first text");
        // Time is sampled on both sides of the second schedule to bound the 120-second delay: the
        // trigger must fall between before + 120000 ms and after + 120000 ms.
        long before = Calendar.getInstance().getTimeInMillis();
        activity.Android_ScheduleLocalNotification(120, "Come back", "Your city misses you");
        long after = Calendar.getInstance().getTimeInMillis();
        // One alarm after two schedules means the 60-second one was replaced, not kept alongside
        // the new one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        long triggerAt = alarms.peekNextScheduledAlarm().triggerAtTime;
        assertTrue(triggerAt >= before + 120_000 && triggerAt <= after + 120_000);

        fireAlarm();
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Come back", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your city misses you", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Your city misses you", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(activity.getResources().getIdentifier("app_icon", "drawable", activity.getPackageName()), shown.icon);

        shown.contentIntent.send();
        assertEquals(MinorityUnityPlayerActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelRemovesTheAlarmAndTheShownNotifications() throws Exception {
        activity.Android_ScheduleLocalNotification(1, "Come back", "Your city misses you");
        fireAlarm();
        // Cancel comes after one notification has been shown and while a new alarm is pending, so
        // it must clear both.
        activity.Android_ScheduleLocalNotification(60, "Again", "Still missing you");
        activity.Android_CancelLocalNotification();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, shadowOf(notifications).size());
    }
}
