/*
 * Base listener for Tapdaq ad events in which every method is an empty no-op. Subclasses override
 * only the events they care about, such as interstitial availability per orientation, native
 * availability by ratio and size, the interstitial display lifecycle, clicks and server failures.
 */
package com.tapdaq.sdk;

public class TapdaqCallbacks {
    /**
     * These single-format overloads are deprecated in favour of the ratio-and-size overloads
     * below.
     */
    @Deprecated
    public void hasAdsAvailable(CreativeType format) {
    }

    @Deprecated
    public void hasNoAdsAvailable(CreativeType format) {
    }

    public void hasLandscapeInterstitialAvailable() {
    }

    public void hasPortraitInterstitialAvailable() {
    }

    public void hasNoLandscapeInterstitialAvailable() {
    }

    public void hasNoPortraitInterstitialAvailable() {
    }

    public void hasAdsAvailable(NativeAspectRatio aspectRatio, NativeSize size) {
    }

    public void hasNoAdsAvailable(NativeAspectRatio aspectRatio, NativeSize size) {
    }

    public void willDisplayInterstitial() {
    }

    public void didDisplayInterstitial() {
    }

    public void didFailToDisplayInterstitial() {
    }

    public void didCloseInterstitial() {
    }

    public void didClickInterstitial() {
    }

    public void didFailToReachServer() {
    }
}
