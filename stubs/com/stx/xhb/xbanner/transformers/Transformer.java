// Stand-in for XBanner 1.2 (com.stx.xhb.xbanner.transformers.Transformer): page animations.
package com.stx.xhb.xbanner.transformers;

import android.support.v4.view.ViewPager;

public enum Transformer {
    /** The leaving page folds towards its outer edge while the next one unfolds. */
    Accordion((page, position) -> {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    });

    public final ViewPager.PageTransformer pageTransformer;

    Transformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
    }
}
