// Stand-in for Flurry's analytics agent (an outside service): it only logs the session.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static boolean logEnabled;
    private static int logLevel = Log.INFO;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * Ignores apiKey and only logs; real Flurry starts a reporting analytics session.
     */
    public static void onStartSession(Context context, String apiKey) {
        log("session started for " + context);
    }

    public static void onEndSession(Context context) {
        log("session ended for " + context);
    }

    static void log(String message) {
        if (logEnabled)
            Log.println(logLevel, "FlurryAgent", message);
    }
}
