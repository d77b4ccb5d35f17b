// Stand-in for the Unity engine that hosts the plugin, which is not here: it holds the game's
// activity and, in place of delivering messages to game objects, prints and keeps them.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    /** The game's activity, set by the host. */
    public static Activity currentActivity;

    /** Every message sent, as "gameObject methodName message". */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        String line = gameObject + " " + methodName + " " + message;
        System.out.println("Unity received: " + line);
        messages.add(line);
    }
}
