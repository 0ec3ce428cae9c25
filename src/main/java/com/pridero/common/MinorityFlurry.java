package com.pridero.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.millennialmedia.android.MMSDK;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * A single shared instance binds Flurry ads and Chartboost interstitials to the Unity activity and
 * forwards SDK events to Unity objects through UnitySendMessage.
 */
public class MinorityFlurry implements FlurryAdListener, ChartboostDelegate {
    
    final static boolean shouldLog = true;
    static MinorityFlurry mInstance;
    static String MINORITY_FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
    static String APPSPOT_ADMOB_PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";
    static String APPSPOT_MILLENIAL_APPKEY = "YOUR_MILLENNIAL_APP_KEY";
    static String APPSPOT_MILLENIAL_INTERSTITIAL_APPKEY = "YOUR_MILLENNIAL_INTERSTITIAL_APP_KEY";
    static boolean APPSPOT_TEST_MODE = true;

    private Activity ownerActivity = null;

    static String TAG = "MinorityFlurry";
    static String CB_TAG = "MinorityChartboost";

    /**
     * Lazy and not synchronized, so it relies on every call coming from one thread, the activity
     * lifecycle thread in the shown callers.
     */
    static MinorityFlurry instance() {
        if (mInstance == null) {
            mInstance = new MinorityFlurry();
        }

        return mInstance;
    }

    ViewGroup mBannerLayout = null;

    private Chartboost cb;

    /**
     * This must run before created, started or any External_ method, because all of them
     * dereference ownerActivity.
     */
    public void setOwnerActivity(final Activity minorityActivity) {
        ownerActivity = minorityActivity;
    }

    // call this from the player's onCreate
    public void created(Bundle bundle) {
        // The banner layout is inflated into the activity's content frame, and mBannerLayout is
        // looked up by the id frame_child. If either resource is missing, getIdentifier returns 0
        // and mBannerLayout stays null.
        FlurryAds.setAdListener(this);

        FrameLayout unityFrameLayout = ownerActivity.findViewById(android.R.id.content);
        int flurryBannerLayoutXmlId = ownerActivity.getResources().getIdentifier("flurry_banner_layout", "layout", ownerActivity.getPackageName());
        ownerActivity.getLayoutInflater().inflate(flurryBannerLayoutXmlId, unityFrameLayout);
        int flurryBannerChildId = ownerActivity.getResources().getIdentifier("frame_child", "id", ownerActivity.getPackageName());
        mBannerLayout = ownerActivity.findViewById(flurryBannerChildId);

        // cb is assigned only here, so started, stopped, destroyed and back handling throw if
        // created has not run first.
        cb = Chartboost.sharedChartboost();
        String appId = "YOUR_CHARTBOOST_APP_ID";
        String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
        cb.onCreate(ownerActivity, appId, appSignature, this);
        cb.startSession();

        MMSDK.initialize(ownerActivity);
    }

    /**
     * The activity parameter is ignored; the session uses ownerActivity. Flurry logging is
     * switched on at verbose level whenever shouldLog is true.
     */
    public void started(Activity activity) {
        Log.i(TAG, "started");
        FlurryAgent.setLogEnabled(shouldLog);
        FlurryAgent.setLogLevel(Log.VERBOSE);

        // configure Flurry
        FlurryAgent.onStartSession(ownerActivity, MINORITY_FLURRY_API_KEY);
        FlurryAds.initializeAds(ownerActivity);

        cb.onStart(ownerActivity);
    }

    /**
     * The listener is detached while the app is backgrounded and reattached here, so ad events
     * reach Unity only while the app is in the foreground.
     */
    public void onAppEnteredForeground() {
        FlurryAds.setAdListener(this);
    }

    /**
     * The Flurry session ends when the whole app leaves the foreground, not on each activity stop.
     * onStartSession is called again from started.
     */
    public void onAppEnteredBackground() {
        FlurryAds.setAdListener(null);
        FlurryAgent.onEndSession(ownerActivity);
    }

    public void stopped() {
        Log.i(TAG, "stopped");
        cb.onStop(ownerActivity);
    }

    public void destroyed() {
        cb.onDestroy(ownerActivity);
    }

    public boolean chartBoostProcessBackPressed() {
        return cb.onBackPressed();
    }

    
    // Flurry
    
    /**
     * Called when an ad is about to be displayed.
     * @param adSpace The name of the ad space where the ad is going to be displayed.
     * @return Whether the ad should be displayed or not.
     */
    @Override
    public boolean shouldDisplayAd(String adSpace, FlurryAdType adType) {
        // Every ad space and type is always allowed to display.
        Log.i(TAG, "shouldDisplayAd " + adSpace);
        return true;
    }

    /**
     * Called when an ad is closed (no longer being displayed).
     * @param adSpace The name of the ad space for the ad that was just closed.
     */
    @Override
    public void onAdClosed(String adSpace) {
        Log.i(TAG, "onAdClosed " + adSpace);
        CallUnityFlurry("Flurry_spaceDidDismiss", adSpace);
    }

    /**
     * Called when an ad makes the application leave.
     * @param adSpace The name of the ad space for which the application should leave.
     */
    @Override
    public void onApplicationExit(String adSpace) {
        Log.i(TAG, "onApplicationExit " + adSpace);
        CallUnityFlurry("Flurry_spaceWillLeaveApplication", adSpace);
    }

    /**
     * Called when an ad has failed to render.
     * @param adSpace The name of the ad space with the failed ad.
     */
    @Override
    public void onRenderFailed(String adSpace) {
        Log.i(TAG, "onRenderFailed " + adSpace);
        // An ":error" suffix is added to the space name, so the Unity side receives "space:error"
        // for render and fetch failures.
        CallUnityFlurry("Flurry_spaceDidFailToRender", adSpace + ":error");
    }

    /**
     * Called when an ad was successfully received.
     * @param adSpace The name of the ad space that was received.
     */
    @Override
    public void spaceDidReceiveAd(String adSpace) {
        Log.i(TAG, "spaceDidReceiveAd " + adSpace);
        CallUnityFlurry("Flurry_spaceDidReceiveAd", adSpace);
    }

    /**
     * Called when no ad was returned for this ad space.
     * @param adSpace The name of the ad Space which did not fetch an ad.
     */
    @Override
    public void spaceDidFailToReceiveAd(String adSpace) {
        Log.i(TAG, "spaceDidFailToReceiveAd " + adSpace);
        CallUnityFlurry("Flurry_spaceDidFailToReceiveAd", adSpace + ":error");
    }

    /**
     * Called when an ad is clicked.
     * @param adSpaceName The name of the ad space with the clicked ad.
     */
    @Override
    public void onAdClicked(String adSpaceName) {
        Log.i(TAG, "onAdClicked: " + adSpaceName);
    }

    /**
     * Called when an ad is opened.
     * @param adSpaceName The name of the ad space that was opened.
     */
    @Override
    public void onAdOpened(String adSpaceName) {
        Log.i(TAG, "onAdOpened: " + adSpaceName);
    }

    /**
     * Called when a video ad has completed.
     * @param adSpaceName The name of the ad space for the ad that completed.
     */
    @Override
    public void onVideoCompleted(String adSpaceName) {
        Log.i(TAG, "onVideoCompleted: " + adSpaceName);
    }

    /**
     * All Flurry events go to the Unity object named FlurryPlugin, with method as the message name
     * and params as its single string argument.
     */
    public void CallUnityFlurry(String method, String params) {
        UnityPlayer.UnitySendMessage("FlurryPlugin", method, params);
    }
    
    
    // exported functions
    
    // params: space, size
    public void External_FetchAndDisplayAdForSpace(final String in_space, final int in_size) {
        // The fetch and display are posted to the UI thread because they change views inside
        // mBannerLayout. Display is requested right after the fetch is issued.
        ownerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "External_FetchAndDisplayAdForSpace space: " + in_space + " size: " + in_size);
                FlurryAds.fetchAd(ownerActivity, in_space, mBannerLayout, getFlurryAdSize(in_size));
                FlurryAds.displayAd(ownerActivity, in_space, mBannerLayout);
            }
        });
    }
    
    // params: space
    public void External_RemoveAdFromSpace(final String in_space) {
        ownerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "External_RemoveAdFromSpace space: " + in_space);
                FlurryAds.removeAd(ownerActivity, in_space, mBannerLayout);
            }
        });
    }

    // params: space, size
    public void External_FetchAdForSpace(String in_space, int in_size) {
        // Unlike the display variants, this runs on the caller's thread and is not posted to the
        // UI thread.
        Log.i(TAG, "External_FetchAdForSpace space: " + in_space + " size: " + in_size);
        FlurryAds.fetchAd(ownerActivity, in_space, mBannerLayout, getFlurryAdSize(in_size));
    }
    
    // params: space
    public boolean External_AdReadyForSpace(String in_space) {
        boolean isReady = FlurryAds.isAdReady(in_space);
        Log.i(TAG, "External_AdReadyForSpace space: " + in_space + " returns " + isReady);
        return isReady;
    }
    
    // params: space
    public void External_DisplayAdForSpace(final String in_space) {
        ownerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "External_DisplayAdForSpace space: " + in_space);
                FlurryAds.displayAd(ownerActivity, in_space, mBannerLayout);
            }
        });
    }

    public void External_SetUserID(String in_userId) {
        Log.i(TAG, "External_SetUserID userId: " + in_userId);
        // Each call replaces the user cookies with a map holding only userId.
        Map<String,String> uCookies = new HashMap<String,String>();
        uCookies.put("userId", in_userId);
        FlurryAds.setUserCookies(uCookies);
    }

    public void External_EnableTestAds(boolean enableTestAds) {
        Log.i(TAG,"External_EnableTestAds set test ads to " + enableTestAds);
        FlurryAds.enableTestAds(enableTestAds);
    }


    // internal utility functions

    FlurryAdSize getFlurryAdSize(int size) {
        FlurryAdSize fas;
        switch(size) {
            case 1:
                fas = FlurryAdSize.BANNER_TOP;
                break;
            case 2:
                fas = FlurryAdSize.BANNER_BOTTOM;
                break;
            case 3:
                fas = FlurryAdSize.FULLSCREEN;
                break;
            default:
                fas = FlurryAdSize.BANNER_BOTTOM;
                break;
        }
        return fas;
    }

    // For Chartboost interstitial

    public void External_ShowInterstitial() {
        Log.i(TAG,"External_ShowInterstitial");
        cb.showInterstitial();
    }

    public void External_CacheInterstitial() {
        Log.i(TAG,"External_CacheInterstitial");
        cb.cacheInterstitial();
    }

    /**
     * Interstitials are always requested and displayed, even in the first session and at any
     * location.
     */
    public boolean shouldRequestInterstitialsInFirstSession() {
        return true;
    }

    public boolean shouldRequestInterstitial(String location) {
        Log.i(CB_TAG,"Chartboost shouldRequestInterstitial " + location);
        return true;
    }

    public boolean shouldDisplayInterstitial(String location) {
        Log.i(CB_TAG,"Chartboost shouldDisplayInterstitial" + location);
        return true;
    }

    /**
     * Cache, fail, dismiss, close and click events go to the Unity object ChartboostPlugin.
     * didShowInterstitial is only logged.
     */
    public void didCacheInterstitial(String location) {
        Log.i(CB_TAG,"didCacheInterstitial " + location);
        UnityPlayer.UnitySendMessage("ChartboostPlugin", "Chartboost_didCacheInterstitial", location);
    }

    public void didFailToLoadInterstitial(String location) {
        Log.i(CB_TAG,"didFailToLoadInterstitial " + location);
        UnityPlayer.UnitySendMessage("ChartboostPlugin", "Chartboost_didFailToLoadInterstitial", location);
    }

    public void didDismissInterstitial(String location) {
        Log.i(CB_TAG,"didDismissInterstitial " + location);
        UnityPlayer.UnitySendMessage("ChartboostPlugin", "Chartboost_didDismissInterstitial", location);
    }

    public void didShowInterstitial(String location) {
        Log.i(CB_TAG,"didShowInterstitial " + location);
    }

    public void didCloseInterstitial(String location) {
        Log.i(CB_TAG,"didCloseInterstitial " + location);
        UnityPlayer.UnitySendMessage("ChartboostPlugin", "Chartboost_didCloseInterstitial", location);
    }

    public void didClickInterstitial(String location) {
        Log.i(CB_TAG,"didClickInterstitial " + location);
        UnityPlayer.UnitySendMessage("ChartboostPlugin", "Chartboost_didClickInterstitial", location);
    }

    // unused
    public void didShowMoreApps() {}
    public void didDismissMoreApps() {}
    public void didCloseMoreApps() {}
    public void didClickMoreApps() {}
    public void didCacheMoreApps() {}
    /**
     * Returning false keeps More Apps from being requested or displayed, so the other More Apps
     * callbacks are not expected to do anything.
     */
    public boolean shouldRequestMoreApps() {return false;}
    public boolean shouldDisplayMoreApps() {return false;}
    public void didFailToLoadMoreApps() {}
    public boolean shouldDisplayLoadingViewForMoreApps() {return false;}

}
