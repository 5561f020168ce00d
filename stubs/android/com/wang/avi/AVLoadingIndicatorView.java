/*
 * Stand-in for the AVLoadingIndicatorView widget (com.wang.avi), which no registry here serves: a
 * plain view that the layouts inflate and the screens show and hide, with no animation drawn.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
