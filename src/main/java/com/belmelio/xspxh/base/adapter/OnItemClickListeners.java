package com.belmelio.xspxh.base.adapter;

/**
 * Click callback that receives the holder, its bound item and its position.
 */
public interface OnItemClickListeners<T> {

    /**
     * 子View点击事件回调
     * @param viewHolder
     * @param data
     * @param position
     */
    void onItemClick(BaseViewHolder viewHolder, T data, int position);


}
