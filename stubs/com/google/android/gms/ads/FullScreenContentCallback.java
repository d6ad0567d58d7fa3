/*
 * Stand-in for Google Mobile Ads, which no registry here serves and which is an ad service that is
 * not rebuilt: only the members that the app calls. No ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
