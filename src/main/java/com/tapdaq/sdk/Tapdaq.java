/*
 * The singleton core of the SDK: initialize stores the server URL and callbacks, showInterstitial
 * checks an ad, opens an InterstitialDialog, records the display and queues its event, and send
 * posts events as JSON from one background thread. Display times are kept in the private
 * preferences file tapdaq_displays under the ad's tracking id, as comma-joined milliseconds, which
 * getDisplayTimes reads back for the frequency cap. Until initialize runs, the callbacks are a
 * default TapdaqCallbacks and the server URL is null.
 */
package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's one instance: it holds the callbacks and the ad server's URL, shows interstitials and
 * sends the ads' events.
 */
public class Tapdaq {
    private static final Tapdaq TAPDAQ = new Tapdaq();

    /**
     * Sends events off the main thread, one at a time.
     */
    final ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * Replaced by initialize; the sender thread also reads this field to report an unreachable
     * server.
     */
    private TapdaqCallbacks callbacks = new TapdaqCallbacks();
    private String serverUrl;

    public static Tapdaq tapdaq() {
        return TAPDAQ;
    }

    public TapdaqCallbacks getCallbacks() {
        return this.callbacks;
    }

    /**
     * The server URL is the ad server's base, such as "http://127.0.0.1:8080", which each event's
     * path follows.
     */
    public void initialize(String serverUrl, TapdaqCallbacks callbacks) {
        this.serverUrl = serverUrl;
        this.callbacks = callbacks;
    }

    /**
     * Fails when the ad has no creative image or its displays have reached the frequency cap.
     */
    public void showInterstitial(Activity activity, Ad ad) {
        Creative creative = ad.getCreative();
        // The tracking-id check comes first, so an ad without one skips the stored times and is
        // never capped. Example: with cap 1, the first show finds 0 times and passes, and the
        // second finds 1 and fails.
        if (creative == null || creative.getImage() == null || (ad.getTrackingId() != null && getDisplayTimes(ad, activity).size() >= ad.getFrequencyCap())) {
            this.callbacks.didFailToDisplayInterstitial();
            return;
        }
        this.callbacks.willDisplayInterstitial();
        InterstitialDialog dialog = new InterstitialDialog(activity, ad);
        dialog.show();
        // The display is recorded only after the dialog is up, and the event's type comes from the
        // dialog's current orientation.
        registerDisplay(ad, activity);
        sendDisplay(new DisplayEvent(ad.getApplicationId(), ad.getTargetingId(), ad.getSubscriptionId(), creative.getId(), dialog.getCreativeType()), activity);
        this.callbacks.didDisplayInterstitial();
    }

    /**
     * Keeps the display's time under the ad's tracking id, when it has one.
     */
    void registerDisplay(Ad ad, Context context) {
        String trackingId = ad.getTrackingId();
        if (trackingId == null) {
            return;
        }
        List<String> times = getDisplayTimes(ad, context);
        // This appends to the pruned list, so times past the duration are dropped from storage on
        // each new display.
        times.add(String.valueOf(System.currentTimeMillis()));
        getPreferences(context).edit().putString(trackingId, TextUtils.join(",", times)).apply();
    }

    /**
     * The kept display times of an ad with a tracking id, less those older than its duration.
     */
    private List<String> getDisplayTimes(Ad ad, Context context) {
        // Example: a one-day duration keeps only times within the last 86,400,000 ms.
        long since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(ad.getFrequencyCapDurationInDays());
        List<String> times = new ArrayList<>();
        for (String time : getPreferences(context).getString(ad.getTrackingId(), "").split(",")) {
            // A missing key gives "", which split turns into one empty piece; the empty check
            // skips it.
            if (!time.isEmpty() && Long.parseLong(time) > since) {
                times.add(time);
            }
        }
        return times;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("tapdaq_displays", Context.MODE_PRIVATE);
    }

    void sendClick(ClickEvent click, Context context) {
        send(click);
    }

    void sendDisplay(DisplayEvent display, Context context) {
        send(display);
    }

    private void send(Event event) {
        // One worker runs the posts in queue order, so events reach the server in the order they
        // were sent.
        this.sender.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(this.serverUrl + "/" + event.path).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream body = connection.getOutputStream()) {
                    body.write(event.json.getBytes(StandardCharsets.UTF_8));
                }
                // Reading the response code makes the request complete; its value is not checked,
                // so only connection errors reach the failure callback.
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                // This runs on the sender thread; a null or malformed server URL also lands here,
                // since MalformedURLException is an IOException.
                this.callbacks.didFailToReachServer();
            }
        });
    }
}
