/*
 * Fills one row layout per map in the list. convert gets three TextViews through BaseAdapter's
 * cached holder and writes the name as is, the count after an "x" and the price after a "¥".
 */
package com.belmelio.xspxh.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.adapter.BaseAdapter;
import com.belmelio.xspxh.base.adapter.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Rows of an order's items: the maps' "name", "num" and "price" (the line total).
 */
public class ListViewAdapter extends BaseAdapter<Map<String, String>> {

    /**
     * The single layout id becomes the only entry of BaseAdapter's layout array, so every row uses
     * one view type.
     */
    public ListViewAdapter(Context context, List<Map<String, String>> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, Map<String, String> row) {
        TextView nameTv = viewHolder.getView(R.id.item_pickup_name);
        TextView numTv = viewHolder.getView(R.id.item_pickup_num);
        TextView priceTv = viewHolder.getView(R.id.item_pickup_price);
        nameTv.setText(row.get("name"));
        // With "num" = "3" the text is "x3". A map without that key gives "xnull", and the price
        // line behaves the same way.
        numTv.setText("x" + row.get("num"));
        priceTv.setText("¥" + row.get("price"));
    }
}
