/*
 * Renders a row of toggleable evaluation labels into a LinearLayout and tracks which of the first
 * two are picked. The constructor inflates one TextView per label and makes this object their
 * click listener. setDefaultStyle must then be called with the star rating, because taps are
 * refused while the stored star count is below one. The rating also chooses between like and
 * dislike icons, and getSelectLabel turns the current picks into a JSON array.
 */
package com.belmelio.xspxh.module.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.ToastUtils;

public class EvaluateLabel implements View.OnClickListener {
    private Context context;
    /**
     * One entry per label, in the order given. The getters and onClick use only indexes 0 and 1,
     * so they need at least two labels.
     */
    private TextView[] labelViews;
    private final Drawable like_no, like_pre;
    private final Drawable dislike_no, dislike_pre;
    private Drawable bg_no, bg_pre;
    private final int tvColor_no, tvColor_pre;
    /**
     * True when the rating is above three, which picks like icons over dislike icons. It starts
     * true and is overwritten by setDefaultStyle.
     */
    private boolean starGood;
    private boolean isLeftSelected, isRightSelected;
    private int starCount;

    public EvaluateLabel( Context context,  LinearLayout parentView, String[] labels) {
        this.context = context;
        like_no = context.getResources().getDrawable(R.mipmap.ic_order_evaluation_like_no);
        like_pre = context.getResources().getDrawable(R.mipmap.ic_order_evaluation_like_pre);
        dislike_no = context.getResources().getDrawable(R.mipmap.ic_order_evaluation_dislike_no);
        dislike_pre = context.getResources().getDrawable(R.mipmap.ic_order_evaluation_dislike_pre);
        bg_no = context.getResources().getDrawable(R.drawable.order_evaluation_label_bg_no);
        bg_pre = context.getResources().getDrawable(R.drawable.order_evaluation_label_bg_pre);
        tvColor_no = context.getResources().getColor(R.color.app_default_text_color_black_c);
        tvColor_pre = context.getResources().getColor(R.color.app_default_text_color_black_3);
        starGood = true;
        labelViews = new TextView[labels.length];
        // Drawables passed to setCompoundDrawables draw only inside their bounds, so each icon is
        // given its minimum size here before use.
        like_no.setBounds(0,0,like_no.getMinimumWidth(),like_no.getMinimumHeight());
        like_pre.setBounds(0,0,like_pre.getMinimumWidth(),like_pre.getMinimumHeight());
        dislike_no.setBounds(0,0,dislike_no.getMinimumWidth(),dislike_no.getMinimumHeight());
        dislike_pre.setBounds(0,0,dislike_pre.getMinimumWidth(),dislike_pre.getMinimumHeight());
        // Clearing earlier children makes child index i below line up with label i.
        parentView.removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_order_evaluate_label,parentView,false);
            TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
            tvLabel.setCompoundDrawables(null,null,like_no,null);
            tvLabel.setText(labels[i]);
            tvLabel.setBackground(bg_no);
            tvLabel.setTextColor(tvColor_no);
            // Tags are 1-based: the first label gets label_1, which is the value onClick switches
            // on.
            tvLabel.setTag("label_"+(i+1));
            tvLabel.setOnClickListener(this);
            parentView.addView(view);
            // Stores the child just added at index i; the cast holds only if the inflated layout's
            // root is itself the TextView.
            labelViews[i] = ((TextView) parentView.getChildAt(i));
        }

    }

    public TextView getLeftTv(){
        return labelViews[0];
    }

    public TextView getRightTv(){
        return labelViews[1];
    }

    @Override
    public void onClick(View v) {
        String tag = (String)v.getTag();
        // Only label_1 and label_2 toggle; the tags of any further label fall to default and do
        // nothing.
        switch (tag){
            case "label_1":
                isLeftSelected = !isLeftSelected ;
                JLog.e(labelViews[0].getText().toString()+isLeftSelected);
                setStyle(isLeftSelected,labelViews[0]);
                break;
            case "label_2":
                isRightSelected = !isRightSelected;
                JLog.e(labelViews[1].getText().toString()+isRightSelected);
                setStyle(isRightSelected,labelViews[1]);
                break;
            default:break;
        }
    }

    private void setStyle(boolean selected,TextView textView) {
        // With no star chosen (starCount is 0 until setDefaultStyle runs), a toast asking for at
        // least one star is shown and the label keeps its look.
        if (starCount < 1) {
            ToastUtils.showCenterToast("至少给颗星吧");
        } else {
            textView.setTextColor(selected ? tvColor_pre : tvColor_no);
            textView.setBackground(selected ? bg_pre : bg_no);
            // Icon choice: selected with a good rating gives like_pre, selected with a poor one
            // gives dislike_pre, and unselected gives the matching _no icon.
            textView.setCompoundDrawables(null, null,
                    selected ? starGood ? like_pre : dislike_pre
                            : starGood ? like_no : dislike_no, null);
        }
    }

    public void setDefaultStyle(int star) {
        starCount = star;
        isLeftSelected = false;
        isRightSelected = false;
        // Example: 4 or 5 stars give like icons, while 1 to 3 give dislike icons. Both selections
        // are cleared, so a new rating starts with nothing picked.
        starGood = star > 3;
        for (TextView tv : labelViews) {
            tv.setTextColor(tvColor_no);
            tv.setBackground(bg_no);
            tv.setCompoundDrawables(null, null, star > 3 ? like_no : dislike_no, null);
        }
    }

    public JSONArray getSelectLabel(){
        // Each pick becomes an object with key s holding the label text, left before right. With
        // nothing picked the array is empty, not null.
        JSONArray ja = new JSONArray();
        if (isLeftSelected){
            JSONObject object = new JSONObject();
            object.put("s",labelViews[0].getText().toString());
            ja.add(object);
        }
        if (isRightSelected){
            JSONObject object = new JSONObject();
            object.put("s",labelViews[1].getText().toString());
            ja.add(object);
        }
        return ja;
    }
}
