/*
 * A full-screen dialog for one interstitial: the image is the click target and the button only
 * dismisses. Any dismissal reports didCloseInterstitial to the callbacks Tapdaq holds.
 */
package com.tapdaq.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows an interstitial's creative image over the screen, with a close button on top.
 */
class InterstitialDialog extends Dialog {
    final Ad ad;

    InterstitialDialog(Activity activity, Ad ad) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.ad = ad;
        ImageView image = new ImageView(activity);
        image.setImageBitmap(ad.getCreative().getImage());
        image.setOnClickListener(new InterstitialClickListener(this, activity));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new DismissClickListener(this));
        FrameLayout layout = new FrameLayout(activity);
        // The button is added after the image, so it is child 1 and drawn on top; the tests click
        // children 0 and 1 in that order.
        layout.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(layout);
        // This runs on every dismissal, so the tests see the close both after the Close button and
        // after a click on the image.
        setOnDismissListener(dialog -> Tapdaq.tapdaq().getCallbacks().didCloseInterstitial());
    }

    /**
     * The interstitial type of the screen's orientation.
     */
    CreativeType getCreativeType() {
        // The orientation is read when this is called, not when the dialog is built, so display
        // and click events each carry the orientation of that moment; anything but landscape
        // counts as portrait.
        boolean landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return landscape ? CreativeType.INTERSTITIAL_LANDSCAPE : CreativeType.INTERSTITIAL_PORTRAIT;
    }

    void trackClick(Context context) {
        // Same ids as the display event, with the creative type taken at click time.
        ClickEvent click = new ClickEvent(this.ad.getApplicationId(), this.ad.getTargetingId(), this.ad.getSubscriptionId(), this.ad.getCreative().getId(), getCreativeType());
        Tapdaq.tapdaq().sendClick(click, context);
    }
}
