/*
 * Runs the whole flow once against an external server: unlike TapdaqTest, it starts no AdServer
 * and asserts nothing, relying on the lines that UnityPlayer and AdServer print.
 */
package com.tapdaq.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.landanex.TapdaqUnityPlugin.TapdaqUnity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's example: does Unity's part against the ad server at -Dserver=URL. It starts the
 * plugin, shows one interstitial and clicks it; the stand-ins print what Unity and the server get.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void showAndClickOneInterstitial() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;
        // Without -Dserver the URL is null, so each post fails and Unity gets
        // _FailedToConnectToServer.
        TapdaqUnity.StartTapdaq(System.getProperty("server"));

        NativeAd ad = new NativeAd("app1", "s9", "t1", "com.example.game", null, false, 3, 1, null, null, "Zombie Dozer", null, null, null, null, null, null, null, null, null, null, "Play");
        ad.setCreative(new Creative("c1", Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        Tapdaq.tapdaq().showInterstitial(game, ad);

        // Clicks the image, child 0 of the dialog's layout, which sends the click event.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        // Idling runs the dismiss message; the empty task then waits until both posts are done, so
        // their printed lines appear before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
        Tapdaq.tapdaq().sender.submit(() -> { }).get();
    }
}
