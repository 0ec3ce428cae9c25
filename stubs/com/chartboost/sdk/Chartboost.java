// Stand-in for Chartboost's SDK, an ad service that cannot be reached here: a cached interstitial is a
// plain placeholder shown over the activity; the back key or a tap on it closes it. Each step asks or
// tells the delegate.
package com.chartboost.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Chartboost {
    static final String LOCATION = "Default";
    private static Chartboost shared;
    private Activity activity;
    private ChartboostDelegate delegate;
    private boolean cached;
    private View shown;

    public static Chartboost sharedChartboost() {
        if (shared == null)
            shared = new Chartboost();
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        shown = null;
    }

    /**
     * This only logs, while the real SDK starts a session with Chartboost's servers.
     */
    public void startSession() {
        Log.i("Chartboost", "session started");
    }

    public void onStart(Activity activity) {
        Log.i("Chartboost", "started " + activity);
    }

    public void onStop(Activity activity) {
        Log.i("Chartboost", "stopped " + activity);
    }

    public void onDestroy(Activity activity) {
        if (this.activity == activity)
            this.activity = null;
    }

    /**
     * Caching succeeds at once within this call, with no network request, unlike the real SDK,
     * which loads the ad from its servers and calls the delegate later.
     */
    public void cacheInterstitial() {
        if (!delegate.shouldRequestInterstitial(LOCATION))
            return;
        cached = true;
        delegate.didCacheInterstitial(LOCATION);
    }

    public void showInterstitial() {
        if (!cached) {
            delegate.didFailToLoadInterstitial(LOCATION);
            return;
        }
        if (!delegate.shouldDisplayInterstitial(LOCATION))
            return;
        cached = false;
        TextView interstitial = new TextView(activity);
        interstitial.setText("Test interstitial");
        interstitial.setTextColor(Color.BLACK);
        interstitial.setBackgroundColor(Color.rgb(0xf2, 0xb1, 0x34));
        interstitial.setGravity(Gravity.CENTER);
        interstitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.didClickInterstitial(LOCATION);
                close();
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(interstitial, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = interstitial;
        delegate.didShowInterstitial(LOCATION);
    }

    public boolean onBackPressed() {
        if (shown == null)
            return false;
        close();
        delegate.didCloseInterstitial(LOCATION);
        return true;
    }

    private void close() {
        ((ViewGroup) shown.getParent()).removeView(shown);
        shown = null;
        delegate.didDismissInterstitial(LOCATION);
    }
}
