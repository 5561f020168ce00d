/*
 * Stand-in for Facebook Audience Network (com.facebook.ads). The registry serves it (5.1.0), but
 * not its own dependencies, so it can't be built here. It is an ad network with no ad to give:
 * every load reports no fill.
 */
package com.facebook.ads;

public interface Ad {
}
