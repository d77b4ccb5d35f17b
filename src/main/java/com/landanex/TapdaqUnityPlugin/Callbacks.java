/*
 * Forwards Tapdaq SDK ad events to Unity by overriding the callback hooks of TapdaqCallbacks. Most
 * handlers first write a line through TapdaqUnity.LogCenter and then call
 * UnityPlayer.UnitySendMessage on the "TapdaqV1" game object. The method name passed to Unity
 * starts with an underscore, and the string argument carries any detail, such as the orientation
 * or the native unit.
 */
package com.landanex.TapdaqUnityPlugin;

import android.content.Context;

import com.tapdaq.sdk.NativeAspectRatio;
import com.tapdaq.sdk.NativeSize;
import com.tapdaq.sdk.TapdaqCallbacks;
import com.unity3d.player.UnityPlayer;

public class Callbacks extends TapdaqCallbacks {
    static TapdaqUnity mLogHelper = new TapdaqUnity();
    private final Context context;

    public Callbacks(Context context) {
        this.context = context;
    }

    @Override
    public void didClickInterstitial() {
        TapdaqUnity.LogCenter("didClickInterstitial");
        UnityPlayer.UnitySendMessage("TapdaqV1", "_didClickInterstitial", "");
    }

    @Override
    public void didCloseInterstitial() {
        TapdaqUnity.LogCenter("didCloseInterstitial");
        UnityPlayer.UnitySendMessage("TapdaqV1", "_didCloseInterstitial", "");
    }

    @Override
    public void didDisplayInterstitial() {
        TapdaqUnity.LogCenter("didDisplayInterstitial");
        UnityPlayer.UnitySendMessage("TapdaqV1", "_didDisplayInterstitial", "");
    }

    @Override
    public void didFailToDisplayInterstitial() {
        TapdaqUnity.LogCenter("didFailToDisplayInterstitial");
        // Unity receives "_didFailToLoadInterstitial" here, not a name that matches this callback,
        // so the Unity side must handle display failures under that name.
        UnityPlayer.UnitySendMessage("TapdaqV1", "_didFailToLoadInterstitial", "");
    }

    @Override
    public void didFailToReachServer() {
        // Unlike the other handlers, this one writes no log line and passes a fixed human-readable
        // message as the argument.
        UnityPlayer.UnitySendMessage("TapdaqV1", "_FailedToConnectToServer", "Failed to Connect to Tapdaq server");
    }

    @Override
    public void hasAdsAvailable(NativeAspectRatio ratio, NativeSize size) {
        TapdaqUnity.LogCenter("Got Native Ad: " + ratio + " : " + size);
        // The argument has the form "<ratio><><size code>", where LARGE maps to "2", MEDIUM to "1"
        // and any other size to "0". For example, a medium unit sends ratio.toString() followed by
        // "<>1". A null ratio or size would throw here.
        UnityPlayer.UnitySendMessage("TapdaqV1", "_Android_hasNativeAdvertsAvailableForUnit", ratio.toString() + "<>" + (size.equals(NativeSize.LARGE) ? "2" : size.equals(NativeSize.MEDIUM) ? "1" : "0"));
    }

    @Override
    public void hasLandscapeInterstitialAvailable() {
        TapdaqUnity.LogCenter("Has Landscape Interstitial");
        // The orientation code is "1" for landscape and "0" for portrait. The no-ads handlers
        // below use the same codes.
        UnityPlayer.UnitySendMessage("TapdaqV1", "_hasInterstitialsAvailableForOrientation", "1");
    }

    @Override
    public void hasNoAdsAvailable(NativeAspectRatio ratio, NativeSize size) {
        TapdaqUnity.LogCenter("No Natives Ready");
        UnityPlayer.UnitySendMessage("TapdaqV1", "_Android_hasNoNativeAdvertsAvailable", "");
    }

    @Override
    public void hasNoLandscapeInterstitialAvailable() {
        TapdaqUnity.LogCenter("No Landscape Interstitials Ready");
        UnityPlayer.UnitySendMessage("TapdaqV1", "_hasNoInterstitialsAvailable", "1");
    }

    @Override
    public void hasNoPortraitInterstitialAvailable() {
        TapdaqUnity.LogCenter("No Portrait Interstitials Ready");
        UnityPlayer.UnitySendMessage("TapdaqV1", "_hasNoInterstitialsAvailable", "0");
    }

    @Override
    public void hasPortraitInterstitialAvailable() {
        TapdaqUnity.LogCenter("Has Portrait Interstitial");
        UnityPlayer.UnitySendMessage("TapdaqV1", "_hasInterstitialsAvailableForOrientation", "0");
    }

    @Override
    public void willDisplayInterstitial() {
        TapdaqUnity.LogCenter("willDisplayInterstitial");
        UnityPlayer.UnitySendMessage("TapdaqV1", "_willDisplayInterstitial", "");
    }
}
