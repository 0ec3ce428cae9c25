/*
 * Runs the interstitial through the activity's back key and a tap, checking the child views of the
 * content view and the exact ChartboostPlugin messages the game receives, in order.
 */
package com.pridero.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChartboostTest {
    MinorityUnityPlayerActivity activity;
    MinorityFlurry chartboost;
    ViewGroup content;

    @Before
    public void startApp() throws Exception {
        activity = Launch.app().get();
        chartboost = MinorityFlurry.instance();
        content = activity.findViewById(android.R.id.content);
    }

    @Test
    public void backKeyClosesAShownInterstitialBeforeItLeavesTheActivity() {
        int views = content.getChildCount();
        chartboost.External_CacheInterstitial();
        chartboost.External_ShowInterstitial();
        assertEquals(views + 1, content.getChildCount());
        activity.onBackPressed();
        assertEquals(views, content.getChildCount());
        // The first back press is taken up by closing the interstitial, so the activity stays.
        // Dismiss comes before close because Chartboost.onBackPressed calls close() first.
        // Chartboost's didShowInterstitial call has no message in the expected list.
        assertFalse(activity.isFinishing());
        assertEquals(Arrays.asList("ChartboostPlugin/Chartboost_didCacheInterstitial/Default",
                "ChartboostPlugin/Chartboost_didDismissInterstitial/Default",
                "ChartboostPlugin/Chartboost_didCloseInterstitial/Default"), UnityPlayer.received);
        // Nothing is shown now, so this press is expected to finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showingNoneCachedFailsAndATapIsAClick() {
        // With nothing cached, Chartboost's showInterstitial reports a load failure, which is the
        // first expected message.
        chartboost.External_ShowInterstitial();
        chartboost.External_CacheInterstitial();
        chartboost.External_ShowInterstitial();
        // The interstitial was the last child added, so it is the one tapped. A tap sends a click
        // and then a dismiss but no close, which only the back key adds.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(Arrays.asList("ChartboostPlugin/Chartboost_didFailToLoadInterstitial/Default",
                "ChartboostPlugin/Chartboost_didCacheInterstitial/Default",
                "ChartboostPlugin/Chartboost_didClickInterstitial/Default",
                "ChartboostPlugin/Chartboost_didDismissInterstitial/Default"), UnityPlayer.received);
    }
}
