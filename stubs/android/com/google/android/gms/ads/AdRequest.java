/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves. It is
 * an ad network with no ad to give: every load fails with the no-fill code 3.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
