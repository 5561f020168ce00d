package com.valnoren.LataSongs;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * An AdMob interstitial for one ad unit. The screens set its listener, then start loading it.
 */
public class FullPageInterAd {

    public InterstitialAd interstitialAd;

    public FullPageInterAd(Activity activity, String adUnitId) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
    }

    public void StartLoadingAds() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
