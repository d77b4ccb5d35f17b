/*
 * Holds only the creative type given at construction, which never changes.
 */
package com.tapdaq.sdk;

/**
 * The queue of one format's ads.
 */
public class AdQueue {
    final CreativeType adFormat;

    AdQueue(CreativeType adFormat) {
        this.adFormat = adFormat;
    }
}
