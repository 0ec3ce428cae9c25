/*
 * Passes the activity's AssetManager to the native plugin. The static block loads that plugin when
 * the class loads, so NativeSetAssetManager is bound before any instance exists.
 */
package com.weltedex.aksoundengine;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

public class SoundBankIOInitalizerJavaClass {
    private Activity m_activity;
    private AssetManager m_assetManager;

    static {
        System.loadLibrary("AkSoundEnginePlugin");
    }
    
    public SoundBankIOInitalizerJavaClass(Activity currentActivity)
    {
        Log.i("SoundBankIOInitalizerJavaClass", "Constructor called with currentActivity = " + currentActivity);
        m_activity = currentActivity;
        m_assetManager = null;
    }
    
    public int SetAssetManager()
    {
        if (m_assetManager == null)
        {
            // Fetched once and cached; later calls reuse it and return the native result again.
            m_assetManager = m_activity.getAssets();
        }
        return NativeSetAssetManager(m_assetManager);
    }
    
    public native int NativeSetAssetManager (AssetManager in_assetManager);
}
