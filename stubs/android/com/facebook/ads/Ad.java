/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves. It is
 * an ad network with no ad to give: every load reports no fill.
 */
package com.facebook.ads;

public interface Ad {
}
