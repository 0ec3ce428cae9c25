/*
 * Hosts the Unity player and bridges it to Android services. It drives the MinorityFlurry ad
 * singleton through its own lifecycle, forwards billing results, schedules local notifications
 * that MinorityAlarmReceiver posts, and offers public Android_ methods that open mail, SMS, home
 * or store screens and read device strings. MinorityLifecycleHandler reaches the latest instance
 * through the static field and reports foreground and background changes. The background flag it
 * sets makes the next onStart send OnAndroidStart to the Unity object "Android".
 */
package com.pridero.common;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;

import com.outlinegames.unibill.UniBill;
import com.sbstrm.appirater.Appirater;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Calendar;

public class MinorityUnityPlayerActivity extends UnityPlayerActivity {
    static final String TAG = "MinorityUnity";
    public static MinorityUnityPlayerActivity currentMinorityActivity;

    private Boolean m_enableLogging = true;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        Log.d(TAG,"onCreate" );
        super.onCreate(savedInstanceState);
        // The owner must be set before created(), because created() inflates the banner layout and
        // starts the ad sessions through that activity.
        MinorityFlurry.instance().setOwnerActivity(this);
        MinorityFlurry.instance().created(savedInstanceState);
        // Set after super.onCreate, so the lifecycle handler finds this instance when onStart
        // dispatches its started callback.
        currentMinorityActivity = this;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        boolean handled = false;
        // billing results are forwarded to UniBill
        if(requestCode==10001)
            handled = UniBill.instance().forwardHandleActivityResult(requestCode, resultCode, data);
        // Other request codes, and billing results the library did not claim, fall back to the
        // Unity activity's own handling.
        if (!handled)
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onResume() {
        Log.d(TAG,"onResume" );
        Appirater.resumeAppirater(this);
        UniBill.instance().refreshOwnedProducts();
        super.onResume();
    }

    @Override public void onPause() {
        Log.d(TAG,"onPause" );
        super.onPause();
    }
    
    @Override public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();

        MinorityFlurry.instance().started(this);
        // super.onStart has already run the lifecycle callback, so after a return from background
        // the flag is still true here. On first launch it is false, and Unity gets no message.
        if(appWasInBackground)
        {
            appWasInBackground = false;
            MinoritySendMessage("OnAndroidStart","");
        }
    }

    @Override public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();

        MinorityFlurry.instance().stopped();
    }

    @Override public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();

        MinorityFlurry.instance().destroyed();
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged" + " -- " + newConfig );
    }

    @Override public void onBackPressed()
    {
        // A true result means the ad SDK consumed the press, so the default back handling is
        // skipped.
        if(!MinorityFlurry.instance().chartBoostProcessBackPressed())
            super.onBackPressed();
    }

    public void DebugLog(String message)
    {
        if(m_enableLogging)
            Log.i(TAG, message);
    }

    private void MinoritySendMessage(String method, String stringParams)
    {
        UnityPlayer.UnitySendMessage("Android", method, stringParams);
    }

    public static MinorityUnityPlayerActivity getMinorityActivity() {
        // Null until the first onCreate. Later instances overwrite it, so it holds the most
        // recently created activity.
        return currentMinorityActivity;
    }

    // local notifications

    final int LOCAL_NOTIF_RC = 1979;
    PendingIntent pendingLocalNotification = null;
    /**
     * Schedules one wall-clock alarm numSeconds from now; for example, 60 fires a minute later.
     * The fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call,
     * so a new call replaces the earlier alarm and its extras rather than adding another.
     */
    public void Android_ScheduleLocalNotification(int numSeconds, String notificationTitle, String notificationText) {
        Log.i(TAG, "Android_ScheduleLocalNotification: " + "setting an alarm for " + numSeconds + " seconds, with title " + notificationTitle + " and text " + notificationText );

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, numSeconds);

        Intent intent = new Intent(this, MinorityAlarmReceiver.class);
        intent.putExtra("alarm_title", notificationTitle);
        intent.putExtra("alarm_message", notificationText);

        pendingLocalNotification = PendingIntent.getBroadcast(this, LOCAL_NOTIF_RC, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingLocalNotification);
    }

    public void Android_CancelLocalNotification() {
        Log.i(TAG, "Android_CancelLocalNotification");
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Only an alarm scheduled through this instance can be cancelled, because the
        // PendingIntent is kept only in memory. cancelAll then clears any notification the
        // receiver has already posted.
        if (pendingLocalNotification != null)
            am.cancel(pendingLocalNotification);
        pendingLocalNotification = null;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public void Android_ShowEmailPopup(String subject, String htmlBody) {
        Log.i(TAG, "Android_ShowEmailPopup");
        // The mailto: data with ACTION_SENDTO limits the chooser to email apps, and the HTML body
        // is converted to styled text.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlBody));
        startActivity(emailIntent);
    }

    public void Android_ShowSmsPopup(String body) {
        Log.i(TAG,"Android_ShowSmsPopup");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("sms:"));
        sendIntent.putExtra("sms_body", body);
        startActivity(sendIntent);
    }

    public void Android_NavigateToLauncher() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        // Shows the home screen without finishing this activity.
        startActivity(i);
    }

    public void Android_OpenPlayStore(String appId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + appId));
        startActivity(intent);
    }

    public String Android_GetBrand() {
        return Build.BRAND;
    }

    public String Android_GetModel() {
        return Build.MODEL;
    }

    public String Android_GetManufacturer() {
        return Build.MANUFACTURER;
    }

    public String Android_GetProduct() {
        return Build.PRODUCT;
    }

    public String Android_GetAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Set only by onAppEnteredBackground and cleared by onStart after it notifies Unity.
     */
    boolean appWasInBackground = false;

    public void onAppEnteredForeground() {
        Log.i(TAG, "onAppEnteredForeground");
        MinorityFlurry.instance().onAppEnteredForeground();
    }

    public void onAppEnteredBackground() {
        Log.i(TAG, "onAppEnteredBackground");
        appWasInBackground = true;
        MinorityFlurry.instance().onAppEnteredBackground();
    }

    public void onAppCurrentActivityChanged() {
        Log.i(TAG, "onAppCurrentActivityChanged");
    }
}
