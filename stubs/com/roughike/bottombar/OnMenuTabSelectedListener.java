// Stand-in for BottomBar 1.x (com.roughike.bottombar): the tab tap callback.
package com.roughike.bottombar;

public interface OnMenuTabSelectedListener {
    void onMenuItemSelected(int menuItemId);
}
