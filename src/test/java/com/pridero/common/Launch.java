package com.pridero.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as Android does (the manifest's launcher intent, then the activity's lifecycle up to resume), with nothing yet received by the game. */
final class Launch {
    @SuppressWarnings("unchecked")
    static ActivityController<MinorityUnityPlayerActivity> app() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launcher entry, so the tests follow a
        // change there.
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // received is a static list, so it is emptied here or it would carry messages from earlier
        // starts.
        UnityPlayer.received.clear();
        // setup() takes the activity through create, start, post-create, resume and visible. The
        // cast holds only while the launcher activity is MinorityUnityPlayerActivity.
        return (ActivityController<MinorityUnityPlayerActivity>) Robolectric.buildActivity(activity, launcher).setup();
    }
}
