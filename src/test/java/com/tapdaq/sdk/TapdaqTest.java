/*
 * Robolectric tests that drive the SDK the way the Unity plugin does. Each test starts a local
 * AdServer on a free port and points Tapdaq at it through TapdaqUnity.StartTapdaq. It then checks
 * three outputs: the lines in UnityPlayer.messages, the events in AdServer.received, and the
 * dialogs and activities Robolectric captured. Tapdaq is a singleton whose sender thread is shared
 * by all tests, so every test waits for its queued posts before its server stops.
 */
package com.tapdaq.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.landanex.TapdaqUnityPlugin.TapdaqUnity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import adserver.AdServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TapdaqTest {
    /**
     * The shared start of every expected JSON body in key order; each test appends the creative
     * type, a quoted name for interstitials and null for native ads.
     */
    private static final String IDS = "{\"applicationId\":\"app1\",\"targetingId\":\"t1\",\"subscriptionId\":\"s9\",\"creativeId\":\"c1\",\"creativeType\":";
    private Activity activity;
    private HttpServer server;

    @Before
    public void start() throws Exception {
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 lets the system pick a free port, which is read back below to build the server
        // URL.
        this.server = AdServer.start(0);
        // Both lists are static, so leftovers from earlier tests are cleared here.
        AdServer.received.clear();
        UnityPlayer.messages.clear();
        // This is set before StartTapdaq, which hands this activity to the callbacks.
        UnityPlayer.currentActivity = this.activity;
        TapdaqUnity.StartTapdaq("http://127.0.0.1:" + this.server.getAddress().getPort());
    }

    @After
    public void stop() throws Exception {
        // Drains the sender queue before the server stops, so a late post cannot fail and add a
        // message during the next test.
        sent();
        this.server.stop(0);
    }

    private static NativeAd ad(String customUrl, boolean blocking, Integer frequencyCap, String subscriptionId, String... placementTags) {
        // Every ad gets creative c1 with a 4x4 bitmap, so showInterstitial's image check passes. A
        // cap comes with 1 in the next argument, which displaysOlderThanTheDurationAreDropped
        // relies on as a one-day duration.
        NativeAd ad = new NativeAd("app1", subscriptionId, "t1", "com.example.game", customUrl, blocking, frequencyCap, frequencyCap == null ? null : 1, placementTags, null, null, null, null, null, null, null, null, null, null, null, null, null);
        ad.setCreative(new Creative("c1", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        return ad;
    }

    private void resolvable(String url) {
        // Registers a fake activity for a VIEW intent on url, so the package manager reports the
        // url as resolvable; otherwise Robolectric resolves nothing.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.ViewActivity";
        shadowOf(this.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    private String startedUrl() {
        // Takes the next intent the activity started and returns its data URI.
        return shadowOf(this.activity).getNextStartedActivity().getDataString();
    }

    private static List<String> sent() throws Exception {
        // One thread runs the tasks in order, and each post waits for the server's response, which
        // comes after the line is kept. So once this empty task ends, every earlier event is in
        // AdServer.received.
        Tapdaq.tapdaq().sender.submit(() -> { }).get();
        return AdServer.received;
    }

    /** Clicks the dialog's image (0) or close button (1). */
    private static Dialog click(int view) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first child of android.R.id.content is the dialog's FrameLayout.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(view).performClick();
        // Dialog dismiss listeners run through a posted message, so the main looper must idle
        // before didCloseInterstitial shows up.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void startForwardsEventsToUnity() {
        TapdaqCallbacks callbacks = Tapdaq.tapdaq().getCallbacks();
        callbacks.hasAdsAvailable(NativeAspectRatio.SQUARE, NativeSize.LARGE);
        callbacks.hasAdsAvailable(NativeAspectRatio.TWO_BY_ONE, NativeSize.MEDIUM);
        callbacks.hasAdsAvailable(NativeAspectRatio.ONE_BY_TWO, NativeSize.SMALL);
        callbacks.hasLandscapeInterstitialAvailable();
        callbacks.hasNoPortraitInterstitialAvailable();
        // Each callback becomes a "gameObject method message" line: LARGE, MEDIUM and SMALL are
        // sent as 2, 1 and 0 after "<>", landscape availability as 1 and portrait unavailability
        // as 0.
        assertEquals(Arrays.asList("TapdaqV1 _Android_hasNativeAdvertsAvailableForUnit SQUARE<>2",
                "TapdaqV1 _Android_hasNativeAdvertsAvailableForUnit TWO_BY_ONE<>1",
                "TapdaqV1 _Android_hasNativeAdvertsAvailableForUnit ONE_BY_TWO<>0",
                "TapdaqV1 _hasInterstitialsAvailableForOrientation 1",
                "TapdaqV1 _hasNoInterstitialsAvailable 0"), UnityPlayer.messages);
    }

    @Test
    public void interstitialIsShownUntilCapped() throws Exception {
        NativeAd ad = ad(null, false, 1, "s9");
        // Cap 1 with subscription s9 gives a tracking id, so this first show is stored and counts
        // toward the cap.
        Tapdaq.tapdaq().showInterstitial(this.activity, ad);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("TapdaqV1 _willDisplayInterstitial ", "TapdaqV1 _didDisplayInterstitial "), UnityPlayer.messages);
        // The test runs in portrait, so the display event's type is INTERSTITIAL_PORTRAIT.
        assertEquals(Collections.singletonList("/display " + IDS + "\"INTERSTITIAL_PORTRAIT\"}"), sent());

        UnityPlayer.messages.clear();
        // This show fails because one display is already stored within the duration; the next
        // fails on the image check once the creative is deleted. Both report
        // _didFailToLoadInterstitial, open no dialog and send no event.
        Tapdaq.tapdaq().showInterstitial(this.activity, ad);
        ad.deleteCreative();
        Tapdaq.tapdaq().showInterstitial(this.activity, ad);
        assertEquals(Collections.nCopies(2, "TapdaqV1 _didFailToLoadInterstitial "), UnityPlayer.messages);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, sent().size());
    }

    @Test
    public void displaysOlderThanTheDurationAreDropped() {
        NativeAd ad = ad(null, false, 1, "s9");
        // Two days old against a one-day duration, so getDisplayTimes drops it and the cap of 1 is
        // not reached; the key c1s9 is the ad's tracking id.
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        this.activity.getSharedPreferences("tapdaq_displays", Context.MODE_PRIVATE).edit().putString("c1s9", String.valueOf(twoDaysAgo)).commit();
        Tapdaq.tapdaq().showInterstitial(this.activity, ad);
        // Index 1 follows _willDisplayInterstitial; a capped ad would have reported a failure
        // instead.
        assertEquals("TapdaqV1 _didDisplayInterstitial ", UnityPlayer.messages.get(1));
    }

    @Test
    public void clickingTheInterstitialOpensItsTarget() throws Exception {
        // The custom URL must resolve, or the open intent falls back to the store link.
        resolvable("game://open");
        Tapdaq.tapdaq().showInterstitial(this.activity, ad("game://open", false, null, "s9"));
        UnityPlayer.messages.clear();
        assertFalse(click(0).isShowing());
        assertEquals(Arrays.asList("TapdaqV1 _didClickInterstitial ", "TapdaqV1 _didCloseInterstitial "), UnityPlayer.messages);
        assertEquals("game://open", startedUrl());
        // Clicking the image opens the target, dismisses the dialog and sends a click; index 1
        // skips the display event sent first.
        assertEquals("/click " + IDS + "\"INTERSTITIAL_PORTRAIT\"}", sent().get(1));
    }

    @Test
    public void closeButtonClosesWithoutAClick() throws Exception {
        Tapdaq.tapdaq().showInterstitial(this.activity, ad(null, false, null, "s9"));
        UnityPlayer.messages.clear();
        assertFalse(click(1).isShowing());
        assertEquals(Collections.singletonList("TapdaqV1 _didCloseInterstitial "), UnityPlayer.messages);
        // The close button dismisses without a click event, so only the display reached the
        // server.
        assertEquals(1, sent().size());
    }

    @Test
    public void nativeAdClickAndDisplayReachTheServer() throws Exception {
        // This ad has no custom URL, so the store link for com.example.game is opened and must
        // resolve.
        resolvable("market://details?id=com.example.game");
        NativeAd ad = ad(null, false, null, "s9");
        ad.triggerClick(this.activity);
        ad.triggerDisplay(this.activity);
        assertEquals("market://details?id=com.example.game", startedUrl());
        // Native events carry no creative type, so creativeType is null; the order is click then
        // display, as they were triggered.
        assertEquals(Arrays.asList("/click " + IDS + "null}", "/display " + IDS + "null}"), sent());
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        // Stopping the server first makes the post fail with a connection error, which reaches
        // Unity as _FailedToConnectToServer.
        this.server.stop(0);
        ad(null, false, null, "s9").triggerDisplay(this.activity);
        // Waits until the failure callback has run on the sender thread.
        sent();
        assertEquals(Collections.singletonList("TapdaqV1 _FailedToConnectToServer Failed to Connect to Tapdaq server"), UnityPlayer.messages);
    }

    @Test
    public void openIntentPrefersAResolvableCustomUrl() {
        // Nothing resolves yet, so there is no intent.
        assertNull(ad("game://open", false, null, "s9").getOpenIntent(this.activity));
        // Only the store link resolves, so it is chosen over the custom URL.
        resolvable("market://details?id=com.example.game");
        assertEquals("market://details?id=com.example.game", ad("game://open", false, null, "s9").getOpenIntent(this.activity).getDataString());
        // Once the custom URL resolves, it wins.
        resolvable("game://open");
        assertEquals("game://open", ad("game://open", false, null, "s9").getOpenIntent(this.activity).getDataString());
        // With blocking true, the store link is used even though the custom URL resolves.
        assertEquals("market://details?id=com.example.game", ad("game://open", true, null, "s9").getOpenIntent(this.activity).getDataString());
    }

    @Test
    public void trackingIdNeedsSubscriptionAndCap() {
        // The tracking id is the creative id followed by the subscription id, and it is null when
        // either the cap or the subscription is missing.
        assertEquals("c1s9", ad(null, false, 3, "s9").getTrackingId());
        assertNull(ad(null, false, null, "s9").getTrackingId());
        assertNull(ad(null, false, 3, null).getTrackingId());
    }

    @Test
    public void placementTagsAreParsedFromTheFirstElement() {
        // The first element is read as a list: quotes and brackets go, commas split it, and the
        // space before b stays. The second element is ignored, and no tags give an empty list.
        assertEquals(Arrays.asList("a", " b"), ad(null, false, null, "s9", "[\"a\", \"b\"]", "ignored").getPlacementTags());
        assertTrue(ad(null, false, null, "s9").getPlacementTags().isEmpty());
    }
}
