/*
 * Runs one pass through the main flows. The app launches, a test banner goes into MainBanner at
 * size 2, and an interstitial is cached, shown and closed with the back key. A five-second
 * notification is then scheduled and its alarm is fired at once. The pass asserts nothing; it only
 * prints the device, the count of shown notifications and every message the game received, in
 * order.
 */
package com.pridero.common;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The README's start example, kept out of the default test run: Android starts the app, the game plays its part. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void play() throws Exception {
        MinorityUnityPlayerActivity activity = Launch.app().get();
        MinorityFlurry flurry = MinorityFlurry.instance();
        flurry.External_EnableTestAds(true);
        flurry.External_FetchAndDisplayAdForSpace("MainBanner", 2);
        flurry.External_CacheInterstitial();
        flurry.External_ShowInterstitial();
        activity.onBackPressed();
        activity.Android_ScheduleLocalNotification(5, "Come back", "Your city misses you");
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The alarm is sent at once instead of waiting five seconds, and the looper is idled so
        // its work runs before the notification count is read.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        System.out.println("Device: " + activity.Android_GetManufacturer() + " " + activity.Android_GetModel()
                + ", Android " + activity.Android_GetAndroidVersion());
        System.out.println("Notifications shown: " + shadowOf(notifications).size());
        System.out.println("The game received:");
        for (String message : UnityPlayer.received)
            System.out.println("  " + message);
    }
}
