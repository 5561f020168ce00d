/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves. It is
 * an ad network with no ad to give: every load reports no fill.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
