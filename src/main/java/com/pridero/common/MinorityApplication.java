/*
 * Registers the activity lifecycle tracker once, when the process starts.
 */
package com.pridero.common;

import android.app.Application;

public class MinorityApplication extends Application {
    @Override
    public void onCreate() {
        registerActivityLifecycleCallbacks(new MinorityLifecycleHandler());
    }
}
