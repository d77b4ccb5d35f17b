/*
 * Click listener that only dismisses the interstitial dialog it was built with, for example as a
 * close button.
 */
package com.tapdaq.sdk;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final InterstitialDialog interstitial;

    DismissClickListener(InterstitialDialog interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onClick(View v) {
        this.interstitial.dismiss();
    }
}
