/*
 * Lets a ScrollView be dragged past its top and bottom by a fixed, density-scaled distance during
 * touch, while fling over-scroll keeps the platform limit.
 */
package com.belmelio.xspxh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that can be dragged up to 60dp past its ends and springs back on release.
 */
public class BounceScrollView extends ScrollView {
    private final int maxBounce;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp in pixels, truncated; for example, density 2.625 gives 157.
        maxBounce = (int) (60 * getResources().getDisplayMetrics().density);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical limit changes, and only during touch drags. Horizontal over-scroll and
        // flings keep the values ScrollView passes in.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, isTouchEvent ? maxBounce : maxOverScrollY, isTouchEvent);
    }
}
