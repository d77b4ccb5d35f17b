/*
 * Ad queue for one creative format that also carries a fixed placement tag.
 */
package com.tapdaq.sdk;

public class AdTagQueue extends AdQueue {
    final String tag;

    AdTagQueue(CreativeType adFormat, String tag) {
        super(adFormat);
        this.tag = tag;
    }
}
