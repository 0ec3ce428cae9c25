/*
 * Launches the app from its manifest and checks the start state: the application class, the
 * frame_child view under the content view, and nothing yet sent to the game. It then stops,
 * restarts and rotates the activity, checking what reaches the game and what is logged.
 */
package com.pridero.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsFromManifestThenGoesToBackgroundAndBack() throws Exception {
        ActivityController<MinorityUnityPlayerActivity> app = Launch.app();
        MinorityUnityPlayerActivity activity = app.get();
        assertTrue(activity.getApplication() instanceof MinorityApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertNotNull(content.findViewById(activity.getResources().getIdentifier("frame_child", "id", activity.getPackageName())));
        assertEquals(Collections.emptyList(), UnityPlayer.received);

        app.pause().stop();
        MinorityFlurry.instance().External_EnableTestAds(true);
        // With test ads on, the FlurryAds fetch succeeds, so the empty list that follows checks
        // that nothing about it reaches the game while the activity is stopped.
        MinorityFlurry.instance().External_FetchAdForSpace("background", 2);
        assertEquals(Collections.emptyList(), UnityPlayer.received);

        app.restart().resume();
        MinorityFlurry.instance().External_FetchAdForSpace("foreground", 2);
        // The first launch sent nothing, so the start message here comes from the restart and is
        // expected before the foreground ad; the background fetch never shows up.
        assertEquals(Arrays.asList("Android/OnAndroidStart/", "FlurryPlugin/Flurry_spaceDidReceiveAd/foreground"), UnityPlayer.received);
    }

    @Test
    public void logsConfigurationChanges() throws Exception {
        ActivityController<MinorityUnityPlayerActivity> app = Launch.app();
        Configuration turned = new Configuration(app.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        app.configurationChange(turned);
        assertTrue(ShadowLog.getLogsForTag("MinorityUnity").stream().anyMatch(log -> log.msg.startsWith("onConfigurationChanged")));
    }
}
