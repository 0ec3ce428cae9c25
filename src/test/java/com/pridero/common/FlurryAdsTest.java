/*
 * Drives ad spaces through MinorityFlurry's External_ calls. Each outcome is checked both in the
 * views under mBannerLayout, found by using the space name as the tag, and in the FlurryPlugin
 * messages sent to the game. Failures carry an :error suffix.
 */
package com.pridero.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAds;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FlurryAdsTest {
    MinorityFlurry flurry;

    @Before
    public void startApp() throws Exception {
        Launch.app();
        flurry = MinorityFlurry.instance();
    }

    @Test
    public void fetchedAndDisplayedAdStandsInTheBannerFrameAtTheAskedSize() {
        flurry.External_EnableTestAds(true);
        // Each row pairs a size code with the expected gravity: 1 is top and 2 is bottom. Size 3
        // fills the layout and expects -1, which is FrameLayout.LayoutParams' gravity when none is
        // given. Size 7 is also expected at the bottom.
        int[][] sizeToGravity = {{1, Gravity.TOP}, {2, Gravity.BOTTOM}, {3, -1}, {7, Gravity.BOTTOM}};
        for (int[] sizeAndGravity : sizeToGravity) {
            String space = "space" + sizeAndGravity[0];
            flurry.External_FetchAndDisplayAdForSpace(space, sizeAndGravity[0]);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flurry.mBannerLayout.findViewWithTag(space).getLayoutParams();
            assertEquals(space, sizeAndGravity[1], params.gravity);
            assertEquals(space, sizeAndGravity[0] == 3, params.height == ViewGroup.LayoutParams.MATCH_PARENT);
            // remove(0) takes each space's message as it arrives, so the list is empty again
            // before the next row and each row checks only its own message.
            assertEquals("FlurryPlugin/Flurry_spaceDidReceiveAd/" + space, UnityPlayer.received.remove(0));
        }
    }

    @Test
    public void failuresReachTheGameWithAnErrorSuffixAndOnlyFetchedSpacesAreReady() {
        flurry.External_EnableTestAds(false);
        flurry.External_FetchAdForSpace("noTestAds", 2);
        flurry.External_DisplayAdForSpace("neverFetched");
        // A failed fetch stores nothing in FlurryAds' ready map, so this space is not ready.
        assertFalse(flurry.External_AdReadyForSpace("noTestAds"));
        flurry.External_EnableTestAds(true);
        flurry.External_FetchAdForSpace("fetched", 2);
        assertTrue(flurry.External_AdReadyForSpace("fetched"));
        assertEquals(Arrays.asList("FlurryPlugin/Flurry_spaceDidFailToReceiveAd/noTestAds:error",
                "FlurryPlugin/Flurry_spaceDidFailToRender/neverFetched:error",
                "FlurryPlugin/Flurry_spaceDidReceiveAd/fetched"), UnityPlayer.received);
    }

    @Test
    public void tappedAdLeavesTheAppAndRemovedAdIsDismissed() {
        flurry.External_EnableTestAds(true);
        flurry.External_FetchAdForSpace("tapped", 1);
        flurry.External_DisplayAdForSpace("tapped");
        View ad = flurry.mBannerLayout.findViewWithTag("tapped");
        // On a tap, FlurryAds sends onAdClicked and then onApplicationExit. Only the
        // leave-application message is expected, so the click sends the game nothing of its own.
        ad.performClick();
        flurry.External_RemoveAdFromSpace("tapped");
        // removeAd finds the view by its tag, detaches it and reports onAdClosed, which the game
        // is expected to receive as spaceDidDismiss.
        assertNull(ad.getParent());
        assertEquals(Arrays.asList("FlurryPlugin/Flurry_spaceDidReceiveAd/tapped",
                "FlurryPlugin/Flurry_spaceWillLeaveApplication/tapped",
                "FlurryPlugin/Flurry_spaceDidDismiss/tapped"), UnityPlayer.received);
    }

    @Test
    public void userCookiesHoldOnlyTheLatestUserId() {
        flurry.External_SetUserID("first");
        flurry.External_SetUserID("second");
        // Only the second id remains, in a single-entry map, so each call replaces the cookies
        // rather than adding to them.
        assertEquals(Collections.singletonMap("userId", "second"), FlurryAds.getUserCookies());
    }
}
