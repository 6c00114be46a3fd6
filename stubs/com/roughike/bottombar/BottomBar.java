// Stand-in for BottomBar 1.x (com.roughike.bottombar.BottomBar): a row of tabs under the activity's
// content, one tab per menu item; a tap selects it and reports the item id.
package com.roughike.bottombar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomBar extends LinearLayout {
    private static final String STATE_SELECTED = "bottomBarSelectedIndex";

    private int selected;

    private BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Moves the content view set by setContentView into a vertical layout with the bar below it.
     * Call after setContentView.
     */
    public static BottomBar attach(Activity activity, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = root.getChildAt(0);
        root.removeView(content);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        BottomBar bar = new BottomBar(activity);
        if (savedInstanceState != null) bar.selected = savedInstanceState.getInt(STATE_SELECTED);
        column.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        root.addView(column, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return bar;
    }

    /** Makes a tab per item of the menu resource and selects (and reports) the first or the restored one. */
    public void setItemsFromMenu(int menuRes, OnMenuTabSelectedListener listener) {
        PopupMenu popup = new PopupMenu(getContext(), this);
        popup.inflate(menuRes);
        Menu menu = popup.getMenu();
        removeAllViews();
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.setText(item.getTitle());
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon.setBounds(0, 0, pad * 4, pad * 4);
                tab.setCompoundDrawables(null, icon, null, null);
            }
            tab.setOnClickListener(v -> {
                select(index);
                listener.onMenuItemSelected(item.getItemId());
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (menu.size() > 0) {
            select(selected < menu.size() ? selected : 0);
            listener.onMenuItemSelected(menu.getItem(selected).getItemId());
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_SELECTED, selected);
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            // Active and inactive colours are fixed greys here, while the library lets them be
            // set, for example with setActiveTabColor.
            tab.setTextColor(i == index ? 0xFF333333 : 0xFF999999);
            tab.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
