/*
 * Click handler for an interstitial. It dismisses the dialog, tells the app callbacks about the
 * click, opens the ad's target and then records the click. It relies on Tapdaq.tapdaq() already
 * holding callbacks.
 */
package com.tapdaq.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class InterstitialClickListener implements View.OnClickListener {
    final Context context;
    final InterstitialDialog interstitial;

    InterstitialClickListener(InterstitialDialog interstitial, Context context) {
        this.interstitial = interstitial;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        this.interstitial.dismiss();
        Tapdaq.tapdaq().getCallbacks().didClickInterstitial();
        Intent openIntent = this.interstitial.ad.getOpenIntent(this.context);
        // getOpenIntent returns null when nothing can open the ad. In that case no activity
        // starts, but the click is still tracked.
        if (openIntent != null) {
            this.context.startActivity(openIntent);
        }
        this.interstitial.trackClick(this.context);
    }
}
