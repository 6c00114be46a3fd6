/*
 * Switches a FrameLayout between its XML children and one state view at a time. The constructor
 * reads each state's image and text, falling back to library resources. onFinishInflate records
 * the XML children as content. Each show method goes through showState, which inflates its layout
 * once, fills it, adds it as a child and caches it by layout id. showOnly then makes the chosen
 * view or the content visible and hides everything else. Retry and login clicks go to whatever
 * listener is set at click time.
 */
package com.pribevia.statelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows either its XML children (the content) or one state view: loading, empty, error, no network,
 * time out or login. State views are inflated on first use; images and texts come from the
 * StateLayout attributes. The retry button calls refreshClick, the login button loginClick.
 */
public class StateLayout extends FrameLayout {
    /**
     * Filled only in onFinishInflate, before any state view is added, so state views and views
     * added later by code never count as content.
     */
    private final List<View> contentViews = new ArrayList<>();
    /**
     * Keyed by layout resource id, so each state layout is inflated and added at most once.
     */
    private final SparseArray<View> stateViews = new SparseArray<>();
    private final int errorImg, emptyImg, noNetworkImg, timeOutImg, loginImg;
    private final String errorText, emptyText, noNetworkText, timeOutText, loginText, loadingText;
    private boolean useAnimation;
    private OnViewRefreshListener refreshListener;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateLayout);
        errorImg = a.getResourceId(R.styleable.StateLayout_errorImg, R.drawable.ic_state_error);
        emptyImg = a.getResourceId(R.styleable.StateLayout_emptyImg, R.drawable.ic_state_empty);
        noNetworkImg = a.getResourceId(R.styleable.StateLayout_noNetworkImg, R.drawable.ic_state_no_network);
        timeOutImg = a.getResourceId(R.styleable.StateLayout_timeOutImg, R.drawable.ic_state_time_out);
        loginImg = a.getResourceId(R.styleable.StateLayout_loginImg, R.drawable.ic_state_login);
        errorText = text(a, R.styleable.StateLayout_errorText, R.string.error_tip);
        emptyText = text(a, R.styleable.StateLayout_emptyText, R.string.empty_tip);
        noNetworkText = text(a, R.styleable.StateLayout_noNetworkText, R.string.no_network_tip);
        timeOutText = text(a, R.styleable.StateLayout_timeOutText, R.string.time_out_tip);
        loginText = text(a, R.styleable.StateLayout_loginText, R.string.no_login_tip);
        loadingText = text(a, R.styleable.StateLayout_loadingText, R.string.loading_tip);
        // The TypedArray must not be read after recycle, so every attribute is copied into a field
        // first.
        a.recycle();
    }

    /**
     * Uses the attribute string when present, otherwise the given default string resource.
     */
    private String text(TypedArray a, int index, int defaultRes) {
        String text = a.getString(index);
        return text != null ? text : getContext().getString(defaultRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
    }

    public void setRefreshListener(OnViewRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * When true, the view being shown fades in over 200 ms.
     */
    public void setUseAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
    }

    public void showContentView() {
        showOnly(null);
    }

    public void showLoadingView() {
        // Loading passes 0 as its image resource.
        showState(R.layout.layout_loading, 0, loadingText);
    }

    public void showEmptyView() {
        showState(R.layout.layout_empty, emptyImg, emptyText);
    }

    public void showErrorView() {
        showState(R.layout.layout_error, errorImg, errorText);
    }

    public void showNoNetworkView() {
        showState(R.layout.layout_no_network, noNetworkImg, noNetworkText);
    }

    public void showTimeOutView() {
        showState(R.layout.layout_time_out, timeOutImg, timeOutText);
    }

    public void showLoginView() {
        showState(R.layout.layout_login, loginImg, loginText);
    }

    private void showState(int layoutId, int img, String text) {
        View view = stateViews.get(layoutId);
        if (view == null) {
            // The parent is passed so the layout's params resolve, but attachment waits for
            // addView below.
            view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
            if (imageView != null) {
                imageView.setImageResource(img);
            }
            ((TextView) view.findViewById(R.id.tv_message)).setText(text);
            View retry = view.findViewById(R.id.tv_retry);
            if (retry != null) {
                // The listener field is read when the button is clicked, so a listener set after
                // the view was inflated still receives the click.
                retry.setOnClickListener(v -> {
                    if (refreshListener != null) refreshListener.refreshClick();
                });
            }
            View login = view.findViewById(R.id.button);
            if (login != null) {
                login.setOnClickListener(v -> {
                    if (refreshListener != null) refreshListener.loginClick();
                });
            }
            addView(view);
            // Cached after adding, so a second show call finds the view and goes straight to
            // showOnly.
            stateViews.put(layoutId, view);
        }
        showOnly(view);
    }

    /**
     * Shows the given state view, or the content when it is null, and hides every other child.
     */
    private void showOnly(View target) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With a null target every recorded content child is shown and every state view is
            // hidden.
            boolean show = target == null ? contentViews.contains(child) : child == target;
            // Only a view that was hidden and is now becoming visible fades in, so repeating a
            // show call does not restart the fade.
            if (show && child.getVisibility() != VISIBLE && useAnimation) {
                AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                fade.setDuration(200);
                child.startAnimation(fade);
            }
            // GONE rather than INVISIBLE, so hidden children take no space in the frame.
            child.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public interface OnViewRefreshListener {
        /** Retry pressed on the error, empty, no-network or time-out view. */
        void refreshClick();

        /** Login pressed on the login view. */
        void loginClick();
    }
}
