/*
 * Stand-in for Facebook Audience Network (com.facebook.ads). The registry serves it (5.1.0), but
 * not its own dependencies, so it can't be built here. It is an ad network with no ad to give:
 * every load reports no fill.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * With no ad to show, the banner takes no height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
