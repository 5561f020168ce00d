/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves. It is
 * an ad network with no ad to give: every load fails with the no-fill code 3.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
