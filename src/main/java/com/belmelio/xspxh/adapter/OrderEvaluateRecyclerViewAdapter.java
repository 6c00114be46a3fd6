/*
 * Shows each picked photo as a rounded thumbnail. GlideLoader loads it from the local path in the
 * PhotoInfo with a corner value of 6. Taps and long taps on items are only logged.
 */
package com.belmelio.xspxh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.loader.GlideLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.List;

public class OrderEvaluateRecyclerViewAdapter extends CommonAdapter<PhotoInfo> {
    private Context context;
    private List<PhotoInfo> list;

    public OrderEvaluateRecyclerViewAdapter(Context context, int layoutId, List<PhotoInfo> list) {
        super(context, layoutId, list);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void convert(ViewHolder holder, PhotoInfo photoInfo, int position) {
        ImageView iv = holder.getView(R.id.iv);
        // The path is wrapped in a File, so each PhotoInfo must hold a local file path.
        new GlideLoader().loadRoundFile(iv, new File(photoInfo.getPhotoPath()), 6, null);
        // The listener is replaced every time a row binds. Long click returns false, so the long
        // press is not consumed.
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                JLog.e("OrderEvaluateRecyclerViewAdapter，点击了onItemClick");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                JLog.e("OrderEvaluateRecyclerViewAdapter，点击了onItemLongClick");
                return false;
            }
        });
    }
}
