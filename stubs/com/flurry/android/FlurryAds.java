// Stand-in for Flurry's ad service, which cannot be reached here: it serves test ads only. A fetch with
// test ads enabled readies a plain placeholder ad for the space; a display puts it into the given
// ViewGroup at the fetched size; a tap on it counts as a click that leaves the app. Each event goes to
// the listener, if one is set.
package com.flurry.android;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FlurryAds {
    private static FlurryAdListener listener;
    private static boolean testAds;
    private static Map<String, String> userCookies = new HashMap<String, String>();
    private static final Map<String, FlurryAdSize> readyAds = new HashMap<String, FlurryAdSize>();

    public static void setAdListener(FlurryAdListener adListener) {
        listener = adListener;
    }

    public static void initializeAds(Context context) {
        Log.i("FlurryAds", "initialized for " + context);
    }

    public static void enableTestAds(boolean enable) {
        testAds = enable;
    }

    public static void setUserCookies(Map<String, String> cookies) {
        userCookies = cookies;
    }

    public static Map<String, String> getUserCookies() {
        return userCookies;
    }

    /**
     * Without test ads this fails at once, and with them it readies the ad at once. Real Flurry
     * requests an ad from its servers and reports back later.
     */
    public static void fetchAd(Context context, String space, ViewGroup viewGroup, FlurryAdSize size) {
        if (!testAds) {
            if (listener != null)
                listener.spaceDidFailToReceiveAd(space);
            return;
        }
        readyAds.put(space, size);
        if (listener != null)
            listener.spaceDidReceiveAd(space);
    }

    public static boolean isAdReady(String space) {
        return readyAds.containsKey(space);
    }

    public static void displayAd(Context context, final String space, final ViewGroup viewGroup) {
        FlurryAdSize size = readyAds.get(space);
        if (size == null) {
            if (listener != null)
                listener.onRenderFailed(space);
            return;
        }
        FlurryAdType type = size == FlurryAdSize.FULLSCREEN ? FlurryAdType.FULLSCREEN : FlurryAdType.BANNER;
        if (listener != null && !listener.shouldDisplayAd(space, type))
            return;
        readyAds.remove(space);
        TextView ad = new TextView(context);
        ad.setText("Test ad");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x1f, 0x4e, 0x9c));
        ad.setGravity(Gravity.CENTER);
        ad.setTag(space);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAdClicked(space);
                    listener.onApplicationExit(space);
                }
            }
        });
        int bannerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = size == FlurryAdSize.FULLSCREEN
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight,
                        size == FlurryAdSize.BANNER_TOP ? Gravity.TOP : Gravity.BOTTOM);
        viewGroup.addView(ad, params);
    }

    public static void removeAd(Context context, String space, ViewGroup viewGroup) {
        View ad = viewGroup.findViewWithTag(space);
        if (ad == null)
            return;
        viewGroup.removeView(ad);
        if (listener != null)
            listener.onAdClosed(space);
    }
}
