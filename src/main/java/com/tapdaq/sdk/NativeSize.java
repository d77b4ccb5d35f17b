/*
 * Defines three size constants, SMALL through LARGE, carrying no fields or methods.
 */
package com.tapdaq.sdk;

public enum NativeSize {
    SMALL,
    MEDIUM,
    LARGE
}
