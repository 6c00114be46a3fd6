// Stand-in for FlycoTabLayout (com.flyco.tablayout.CommonTabLayout): a row of tab TextViews
// (icon above the title) built from setTabData; a tap selects the tab and calls the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty list gives an empty row here and a null list throws NullPointerException, while the
     * library throws IllegalStateException for both.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        tabs = tabEntitys;
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabs.get(i).getTabTitle());
            tab.setOnClickListener(v -> {
                if (position == currentTab) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setCurrentTab(Math.min(currentTab, Math.max(tabs.size() - 1, 0)));
    }

    public void setOnTabSelectListener(OnTabSelectListener l) {
        listener = l;
    }

    /** Only changes the look; the listener is not called. */
    public void setCurrentTab(int index) {
        currentTab = index;
        int iconSize = (int) (20 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            // Text colours, bold on select and the 20 dp icon size are fixed here; the library
            // reads them from its XML attributes.
            tab.setTextColor(selected ? 0xFF333333 : 0xFF999999);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            int iconRes = selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            Drawable icon = iconRes == 0 ? null : getResources().getDrawable(iconRes, null);
            if (icon != null) icon.setBounds(0, 0, iconSize, iconSize);
            tab.setCompoundDrawables(null, icon, null, null);
        }
    }
}
