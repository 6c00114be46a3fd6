/*
 * Binds each wash item to a grid cell. It loads the item image through Glide at 80 by 60 dp, with
 * a loading placeholder and a default picture. It shows the name, the original price struck
 * through, a discount label and the discounted price, all prices formatted to two decimals.
 */
package com.belmelio.xspxh.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.adapter.BaseAdapter;
import com.belmelio.xspxh.base.adapter.BaseViewHolder;
import com.belmelio.xspxh.entity.WashDetailM;
import com.belmelio.xspxh.utils.DensityUtil;
import com.belmelio.xspxh.utils.loader.GlideLoader;
import com.belmelio.xspxh.utils.loader.ILoader;
import com.belmelio.xspxh.widget.LabelView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 洗衣类型列表适配器
 */

public class WashTypeGridViewAdapter extends BaseAdapter<WashDetailM.DataBean.NodesBeanX.NodesBean> {

    /**
     * Kept so that dp sizes can be turned into pixels for the image request.
     */
    private Context mContext;

    public WashTypeGridViewAdapter(Context context, List<WashDetailM.DataBean.NodesBeanX.NodesBean> data, int... layoutIds) {
        super(context, data, layoutIds);
        this.mContext = context;
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, WashDetailM.DataBean.NodesBeanX.NodesBean washTypeM) {
        ImageView imageView = viewHolder.getView(R.id.washTypeItem_img);
        TextView nameTv = viewHolder.getView(R.id.washTypeItem_text);
        TextView priceTv = viewHolder.getView(R.id.washTypeItem_price);
        TextView newPriceTv = viewHolder.getView(R.id.washTypeItem_newPrice);
        LabelView labelView = viewHolder.getView(R.id.labelView);
        //创建一个DecimalFormat的对象
        DecimalFormat df = new DecimalFormat("0.00");
        // The dp sizes become device pixels, so the decoded image matches the cell size on every
        // screen density.
        new GlideLoader().loadOverrideNet(imageView,washTypeM.getImg(), DensityUtil.dip2px(mContext,80),DensityUtil.dip2px(mContext,60),
                new ILoader.Options(R.drawable.icon_loding,R.drawable.pic_default));
        nameTv.setText(washTypeM.getName());
        // The "0.00" pattern always prints two decimals, so a price of 5 shows as "5.00".
        priceTv.setText(df.format(washTypeM.getPrice()));
        // zk is a fraction of the full price; the int cast truncates, so zk 0.85 gives 8.5 and
        // then the label "8折".
        labelView.setText((int)(washTypeM.getZk()*10)+"折");
        // Price times fraction, for example 20 × 0.85 = 17, shown as "17.00".
        newPriceTv.setText(df.format(washTypeM.getPrice()*washTypeM.getZk()));
        // ORs the strike-through bit into the existing paint flags, so antialiasing and the other
        // flags already set are kept.
        priceTv.getPaint().setFlags(priceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
