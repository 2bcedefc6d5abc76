/*
 * Keeps one interstitial ad for an activity. setInterstitialAd builds the ad, attaches the
 * listener and starts the first load. requestNewInterstitial loads it again with a fresh request.
 */
package com.torritor.airplanedrivingsimulator;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the AdMob interstitial of an activity and requests its ads.
 */
public class AdsManager {

    Activity activity;
    InterstitialAd mInterstitialAd;

    public AdsManager(Activity activity) {
        this.activity = activity;
    }

    public void setInterstitialAd(AdListener adListener) {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdListener(adListener);
        requestNewInterstitial();
    }

    /**
     * Needs setInterstitialAd to have run first, since that is where the ad is created.
     */
    public void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
