/*
 * Base model for a served Tapdaq advert. It holds the targeting ids, the store id, an optional
 * custom URL, the frequency-cap settings and raw placement tags, plus a creative that can be
 * swapped. getOpenIntent picks the intent a click should launch: the custom URL when allowed and
 * resolvable, otherwise the store page built from StoreUrl.BASE. Display tracking only applies
 * when both cap fields are present, and getTrackingId then joins the creative id with the
 * subscription id. The creative starts as null and must be set before getTrackingId (when tracking
 * applies) or toString is called.
 */
package com.tapdaq.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

abstract class Ad {
    /**
     * Not final and not set in the constructor. It stays null until setCreative runs, and
     * deleteCreative sets it back to null.
     */
    private Creative creative;
    protected final String subscriptionId;

    @Nullable
    protected final Integer frequencyCap;

    @Nullable
    protected final Integer frequencyCapDurationInDays;
    protected final boolean isBlockingIfAlreadyInstalled;
    protected final String applicationId;
    protected final String targetingId;
    protected final String storeId;
    protected final String customUrl;
    protected final String[] placementTags;

    public Ad(String applicationId, String subscriptionId, String targetingId, String storeId, String customUrl, boolean isBlockingIfAlreadyInstalled, @Nullable Integer frequencyCap, @Nullable Integer frequencyCapDurationInDays, String[] placementTags) {
        this.applicationId = applicationId;
        this.subscriptionId = subscriptionId;
        this.targetingId = targetingId;
        this.storeId = storeId;
        this.customUrl = customUrl;
        this.isBlockingIfAlreadyInstalled = isBlockingIfAlreadyInstalled;
        this.frequencyCap = frequencyCap;
        this.frequencyCapDurationInDays = frequencyCapDurationInDays;
        this.placementTags = placementTags;
    }

    /**
     * A custom URL is used only when one exists and the ad is not flagged to block when the app is
     * already installed.
     */
    private boolean canOpenCustomUrl() {
        return !this.isBlockingIfAlreadyInstalled && this.customUrl != null;
    }

    /**
     * Returns null when neither the custom URL nor the store URL has an activity that can handle
     * it, so callers must check for null before starting it.
     */
    Intent getOpenIntent(Context context) {
        if (canOpenCustomUrl()) {
            Intent customIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.customUrl));
            // The custom URL is used only if some activity resolves it. Otherwise the method logs
            // the failure and falls through to the store URL.
            if (customIntent.resolveActivity(context.getPackageManager()) != null) {
                Log.i("TAPDAQ", "Opening customUrl=" + this.customUrl);
                return customIntent;
            }
            Log.i("TAPDAQ", "Not possible to open customUrl=" + this.customUrl);
        }
        // The store link is StoreUrl.BASE with storeId appended.
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StoreUrl.BASE + this.storeId));
        if (storeIntent.resolveActivity(context.getPackageManager()) != null) {
            return storeIntent;
        }
        Log.i("TAPDAQ", String.format(Locale.getDefault(), "Failed to open %s%s", StoreUrl.BASE, this.storeId));
        return null;
    }

    @Nullable
    Integer getFrequencyCap() {
        return this.frequencyCap;
    }

    @Nullable
    Integer getFrequencyCapDurationInDays() {
        return this.frequencyCapDurationInDays;
    }

    /**
     * Returns null when there is no subscription or when display tracking is off. For example,
     * creative id "c1" with subscription "s9" gives "c1s9". The method throws if tracking applies
     * but the creative is null.
     */
    @Nullable
    String getTrackingId() {
        if (this.subscriptionId == null || !isTrackingDisplays()) {
            return null;
        }
        return this.creative.getId() + this.subscriptionId;
    }

    public void deleteCreative() {
        this.creative = null;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    public Creative getCreative() {
        return this.creative;
    }

    /**
     * Only the first array element is read. For example, ["[\"a\",\"b\"]"] becomes ["a", "b"]. A
     * missing or empty array gives a new empty list. Otherwise the list comes from Arrays.asList,
     * so it is fixed-size.
     */
    public List<String> getPlacementTags() {
        if (this.placementTags == null || this.placementTags.length == 0) {
            return new ArrayList<>();
        }
        // The tags arrive as one bracketed, quoted, comma-separated string.
        return Arrays.asList(this.placementTags[0].replaceAll("\"", "").replaceAll("\\[", "").replaceAll("]", "").split(","));
    }

    public String getSubscriptionId() {
        return this.subscriptionId;
    }

    public String getTargetingId() {
        return this.targetingId;
    }

    /**
     * Both the cap and the duration must be non-null. Either one alone turns tracking off.
     */
    public boolean isTrackingDisplays() {
        return this.frequencyCap != null && this.frequencyCapDurationInDays != null;
    }

    public void setCreative(Creative creative) {
        this.creative = creative;
    }

    @Override
    public String toString() {
        // Calls creative.toString(), so this throws while the creative is null.
        return "Ad{applicationId='" + this.applicationId + "', subscriptionId='" + this.subscriptionId + "', targetingId='" + this.targetingId + "', storeId='" + this.storeId + "', creative=" + this.creative.toString() + '}';
    }
}
