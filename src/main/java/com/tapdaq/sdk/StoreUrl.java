package com.tapdaq.sdk;

final class StoreUrl {
    /**
     * Followed by the app's store id.
     */
    static final String BASE = "market://details?id=";
}
