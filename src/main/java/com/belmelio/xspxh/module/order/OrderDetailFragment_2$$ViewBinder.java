/*
 * Binds the eight views OrderDetailFragment_2 fills (item list, store name, total price, the two
 * row containers, store image, state layout and scroll view) from the inflated source into its
 * fields, and nulls all of them on unbind so the fragment keeps no views.
 */
package com.belmelio.xspxh.module.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.statelayout.StateLayout;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.widget.BounceScrollView;
import com.belmelio.xspxh.widget.InnerListView;

public class OrderDetailFragment_2$$ViewBinder<T extends OrderDetailFragment_2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView fails with the quoted field text when its id is absent from the
    // layout, and castView fails the same way if the view is not of the field's type, so the
    // layout must match every declared type.
    View view;
    view = finder.findRequiredView(source, R.id.orderDetailRight_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.orderDetailRight_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.order_detail_right_store, "field 'storeTv'");
    target.storeTv = finder.castView(view, R.id.order_detail_right_store, "field 'storeTv'");
    view = finder.findRequiredView(source, R.id.orderDetailRight_priceAll, "field 'priceAllTv'");
    target.priceAllTv = finder.castView(view, R.id.orderDetailRight_priceAll, "field 'priceAllTv'");
    view = finder.findRequiredView(source, R.id.order_detail_right_distribution_infoLL, "field 'distributionInfoLL'");
    target.distributionInfoLL = finder.castView(view, R.id.order_detail_right_distribution_infoLL, "field 'distributionInfoLL'");
    view = finder.findRequiredView(source, R.id.order_detail_right_order_infoLL, "field 'orderInfoLL'");
    target.orderInfoLL = finder.castView(view, R.id.order_detail_right_order_infoLL, "field 'orderInfoLL'");
    // The store image is looked up under the itemOrderList_img id, so that id must exist in this
    // fragment's layout.
    view = finder.findRequiredView(source, R.id.itemOrderList_img, "field 'businessesImg'");
    target.businessesImg = finder.castView(view, R.id.itemOrderList_img, "field 'businessesImg'");
    view = finder.findRequiredView(source, R.id.orderDetailRight_stateLayout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.orderDetailRight_stateLayout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.orderDetailRight_scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.orderDetailRight_scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.storeTv = null;
    target.priceAllTv = null;
    target.distributionInfoLL = null;
    target.orderInfoLL = null;
    target.businessesImg = null;
    target.stateLayout = null;
    target.scrollView = null;
  }
}
