/*
 * Binds a list to ListView or GridView rows. getView inflates a row only when no recycled view is
 * offered, keeps a BaseViewHolder in the view's tag, and hands holder, position and item to the
 * subclass's convert. getItemViewType, 0 by default, picks the layout index, so it must stay
 * within the layout array. An optional click listener is bound after convert on every pass.
 */
package com.belmelio.xspxh.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView/GridView adapter over a list. Each layout id is one view type; a subclass with several
 * layouts overrides getItemViewType to pick the index.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected final Context mContext;
    protected final List<T> mData;
    private final int[] layoutIds;
    private OnItemClickListeners<T> onItemClickListener;

    /**
     * The varargs array is kept as given. Its length is the view type count, so one id means one
     * type.
     */
    public BaseAdapter(Context context, List<T> data, int... layoutIds) {
        this.mContext = context;
        this.mData = data;
        this.layoutIds = layoutIds;
    }

    public abstract <H extends BaseViewHolder> void convert(H viewHolder, int position, T t);

    public void setOnItemClickListener(OnItemClickListeners<T> listener) {
        this.onItemClickListener = listener;
        // Rebinds the visible rows so they pick up the new listener now rather than on their next
        // scroll.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return layoutIds.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the parent's layout params apply
            // while the list adds the view itself.
            convertView = LayoutInflater.from(mContext).inflate(layoutIds[getItemViewType(position)], parent, false);
            holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The list only offers a recycled view of the same type, so the tagged holder matches
            // this row's layout.
            holder = (BaseViewHolder) convertView.getTag();
        }
        T item = getItem(position);
        convert(holder, position, item);
        // A click listener makes the row clickable, so it is set only when one was given.
        if (onItemClickListener != null) {
            // The lambda captures this bind's holder, item and position. A recycled row gets a new
            // listener on each bind, so a click reports the row it now shows.
            convertView.setOnClickListener(v -> onItemClickListener.onItemClick(holder, item, position));
        }
        return convertView;
    }
}
