/*
 * Defines three aspect-ratio constants with no fields or methods; their ordinals follow
 * declaration order.
 */
package com.tapdaq.sdk;

public enum NativeAspectRatio {
    SQUARE,
    TWO_BY_ONE,
    ONE_BY_TWO
}
