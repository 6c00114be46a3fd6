/*
 * Callback contract for adding or removing an item, given its view and list position.
 */
package com.belmelio.xspxh.adapter;

import android.view.View;

public interface ShopCarImpl {
    void add(View view, int position);
    void remove(View view, int position);
}
