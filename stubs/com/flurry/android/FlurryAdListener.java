// Stand-in for Flurry's ad listener (an outside ad service): the events that FlurryAds tells.
package com.flurry.android;

public interface FlurryAdListener {
    boolean shouldDisplayAd(String adSpace, FlurryAdType adType);
    void onAdClosed(String adSpace);
    void onApplicationExit(String adSpace);
    void onRenderFailed(String adSpace);
    void spaceDidReceiveAd(String adSpace);
    void spaceDidFailToReceiveAd(String adSpace);
    void onAdClicked(String adSpace);
    void onAdOpened(String adSpace);
    void onVideoCompleted(String adSpace);
}
