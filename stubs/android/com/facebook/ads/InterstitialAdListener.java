/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves. It is
 * an ad network with no ad to give: every load reports no fill.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
