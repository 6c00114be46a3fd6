// Stand-in for XBanner 1.2 (com.stx.xhb.xbanner.XBanner): a ViewPager of ImageView pages, one per
// image url, filled by the XBannerAdapter; clicks report the page index; auto play every 3 s.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    private static final int AUTO_PLAY_INTERVAL = 3000;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    private final ViewPager pager;
    private final List<ImageView> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // Past the last page this scrolls back to page 0; the library in loop mode keeps
                // moving forward over a very large page count.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
                handler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };
    private XBannerAdapter adapter;
    private OnItemClickListener itemClickListener;
    private boolean autoPlay;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One page per url; tips (captions) are not shown by this stand-in. */
    public void setData(List<String> imageUrls, List<String> tips) {
        pages.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(this, position);
            });
            pages.add(page);
            // Each page is filled once, here or in setmAdapter; the library calls loadBanner from
            // instantiateItem, each time a page is made.
            if (adapter != null) adapter.loadBanner(this, page, i);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (autoPlay) startAutoPlay();
    }

    /** Fills the pages made so far and those of later setData calls. */
    public void setmAdapter(XBannerAdapter a) {
        adapter = a;
        for (int i = 0; i < pages.size(); i++) adapter.loadBanner(this, pages.get(i), i);
    }

    public void setPageTransformer(Transformer transformer) {
        pager.setPageTransformer(true, transformer.pageTransformer);
    }

    /** Sets how long a page change animates, by giving the ViewPager a Scroller with that duration. */
    public void setPageChangeDuration(int ms) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, new Scroller(getContext()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, ms);
                }
            });
        } catch (ReflectiveOperationException ignored) {
            // The default duration stays.
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    /** Safe before setData: with fewer than two pages nothing moves. */
    public void startAutoPlay() {
        autoPlay = true;
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(nextPage);
    }
}
