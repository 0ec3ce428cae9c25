/*
 * Detects whole-app foreground and background changes by counting activity starts and stops, then
 * forwards each change to the latest MinorityUnityPlayerActivity. Both counters only grow; the app
 * counts as visible while started exceeds stopped.
 */
package com.pridero.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class MinorityLifecycleHandler implements Application.ActivityLifecycleCallbacks
{
    final String TAG = "MinorityUnity";
    private int started;
    private int stopped;

    ///////////////////////////////////////////////////////
    // ActivityLifecycleCallback methods
    ///////////////////////////////////////////////////////

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override
    public void onActivityDestroyed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity){
        Log.i(TAG, "   an activity is paused");
    }

    @Override
    public void onActivityResumed(Activity activity){
        Log.i(TAG, "   an activity is resumed");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.i(TAG, "Activity is starting: " + activity.getComponentName());

        Log.i(TAG, "   an activity is started: started: " + started + " -> " + (started + 1) + " stopped: " + stopped);
        // Equal counts before the increment mean no activity was visible, so this start brings the
        // app forward. For example, on first launch 0 == 0 fires foreground, then started becomes
        // 1.
        if (started == stopped) {
            Log.i(TAG, "application is being foregrounded");
            onAppEnteredForeground();
        }
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.i(TAG, "   an activity is stopped: started: " + started + " stopped: " + stopped + " -> " + (stopped + 1));
        stopped++;
        // Checked after the increment: equal counts mean the last visible activity stopped. Moving
        // between activities does not fire, because the new one starts before the old one stops:
        // started goes from 1 to 2, then stopped goes from 0 to 1.
        if (started == stopped){
            Log.i(TAG, "application is being backgrounded");
            onAppEnteredBackground();
        }
    }

    // our own methods that are called when lifecycle changes

    void onAppEnteredForeground() {
        MinorityUnityPlayerActivity.getMinorityActivity().onAppEnteredForeground();
    }

    void onAppEnteredBackground() {
        MinorityUnityPlayerActivity.getMinorityActivity().onAppEnteredBackground();
    }

    void onAppCurrentActivityChanged() {
        MinorityUnityPlayerActivity.getMinorityActivity().onAppCurrentActivityChanged();
    }

}
