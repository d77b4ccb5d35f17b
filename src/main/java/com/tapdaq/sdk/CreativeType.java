/*
 * Interstitial formats by orientation; events carry the constant's name, such as
 * INTERSTITIAL_PORTRAIT.
 */
package com.tapdaq.sdk;

/**
 * The ad formats: the interstitial in each screen orientation.
 */
public enum CreativeType {
    INTERSTITIAL_PORTRAIT,
    INTERSTITIAL_LANDSCAPE
}
