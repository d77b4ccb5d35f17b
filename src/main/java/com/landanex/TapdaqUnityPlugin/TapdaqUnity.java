/*
 * Static entry points that Unity calls by name: StartTapdaq points the SDK at the ad server with
 * callbacks bound to Unity's current activity, and LogCenter logs at info level.
 */
package com.landanex.TapdaqUnityPlugin;

import android.util.Log;

import com.tapdaq.sdk.Tapdaq;
import com.unity3d.player.UnityPlayer;

/**
 * The plugin class that Unity calls.
 */
public class TapdaqUnity {
    public static void LogCenter(String message) {
        Log.i("TapdaqUnity", message);
    }

    /**
     * Starts the SDK against the ad server at serverUrl, with callbacks that reach the game.
     */
    public static void StartTapdaq(String serverUrl) {
        Tapdaq.tapdaq().initialize(serverUrl, new Callbacks(UnityPlayer.currentActivity));
    }
}
