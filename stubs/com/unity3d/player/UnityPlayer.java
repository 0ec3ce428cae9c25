// Stand-in for Unity's UnityPlayer (the engine is not here): logs each message sent to the game and keeps it
// as "object/method/param" in received, where the game's part (the start example) and tests read it.
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static final List<String> received = new ArrayList<String>();

    public static void UnitySendMessage(String object, String method, String param) {
        Log.i("Unity", "UnitySendMessage " + object + "." + method + "(" + param + ")");
        received.add(object + "/" + method + "/" + param);
    }
}
