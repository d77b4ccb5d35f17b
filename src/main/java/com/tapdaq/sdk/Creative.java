/*
 * An immutable pair of a creative id and its bitmap: the id goes into events and tracking ids, and
 * the bitmap is what the interstitial shows.
 */
package com.tapdaq.sdk;

import android.graphics.Bitmap;

/**
 * An ad's creative: its id and its image.
 */
public class Creative {
    private final String id;
    private final Bitmap image;

    public Creative(String id, Bitmap image) {
        this.id = id;
        this.image = image;
    }

    public String getId() {
        return this.id;
    }

    public Bitmap getImage() {
        return this.image;
    }

    @Override
    public String toString() {
        return "Creative{id='" + this.id + "'}";
    }
}
