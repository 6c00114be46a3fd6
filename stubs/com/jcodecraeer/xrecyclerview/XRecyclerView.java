// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.XRecyclerView): a support RecyclerView
// whose pull-down at the top calls onRefresh and whose scroll to the end calls onLoadMore.
// Views given to addHeaderView are shown as header rows before the adapter's items.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    /** Finger travel, in dp, of a pull-down that starts a refresh. */
    private static final int PULL_DISTANCE_DP = 80;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headers = new ArrayList<>();
    private Adapter items;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private int arrowImageRes;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** Style setters are kept only; this stand-in draws no header or footer animation. */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        arrowImageRes = resId;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        items = adapter;
        final Adapter<ViewHolder> wrapper = new Adapter<ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return position < headers.size() ? -1 - position : items.getItemViewType(position - headers.size());
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType < 0 && -1 - viewType < headers.size()) {
                    return new ViewHolder(headers.get(-1 - viewType)) {
                    };
                }
                return items.onCreateViewHolder(parent, viewType);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                if (position >= headers.size()) items.onBindViewHolder(holder, position - headers.size());
            }

            @Override
            public int getItemCount() {
                // Only added headers are counted: the library also puts its own refresh header and
                // load-more footer rows in the list, so item positions differ from it.
                return headers.size() + (items == null ? 0 : items.getItemCount());
            }
        };
        if (adapter != null) {
            // Only notifyDataSetChanged on the given adapter reaches the wrapper here; the library
            // also passes on item range inserts, removes and changes.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    wrapper.notifyDataSetChanged();
                }
            });
        }
        super.setAdapter(wrapper);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnabled && !refreshing
                && loadingListener != null && !canScrollVertically(-1)
                && e.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
            refreshing = true;
            loadingListener.onRefresh();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Fires mid-scroll once the end is reached while moving down; the library checks when
        // scrolling stops.
        if (dy > 0 && loadingMoreEnabled && !loadingMore && !refreshing && loadingListener != null
                && !canScrollVertically(1)) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }
}
