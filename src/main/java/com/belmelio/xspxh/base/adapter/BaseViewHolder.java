/*
 * Caches one row's child views by id. The first getView for an id runs findViewById and stores the
 * result; later calls return the stored view.
 */
package com.belmelio.xspxh.base.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one row's views, looked up once by id.
 */
public class BaseViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, so the lookup is repeated on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: the caller's target type must match the view, or a
        // ClassCastException occurs where the result is assigned.
        return (V) view;
    }
}
