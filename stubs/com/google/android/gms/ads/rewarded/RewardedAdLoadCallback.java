/*
 * Stand-in for Google Mobile Ads, which no registry here serves and which is an ad service that is
 * not rebuilt: only the members that the app calls. No ad is ever loaded or shown.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
