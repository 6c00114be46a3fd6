/*
 * Wires the ShopCarDialog's views and clicks through ButterKnife: bind looks up each view by id in
 * the source, stores it in the matching field of the target, and routes three clickable views to
 * the target's single onClick. unbind clears the stored fields afterwards.
 */
package com.belmelio.xspxh.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belmelio.xspxh.R;

public class ShopCarDialog$$ViewBinder<T extends ShopCarDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the source, and the description
        // string names the field and method in that message.
        view = finder.findRequiredView(source, R.id.shopCar_clearTv, "field 'clearTv' and method 'onClick'");
        target.clearTv = finder.castView(view, R.id.shopCar_clearTv, "field 'clearTv'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
        // handing the view to onClick, where the view's id selects the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shopCar_Rv, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.shopCar_Rv, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.shopCar_bomCarIv, "field 'carBomCarIv'");
        target.carBomCarIv = finder.castView(view, R.id.shopCar_bomCarIv, "field 'carBomCarIv'");
        view = finder.findRequiredView(source, R.id.shopCar_bomCarNumTv, "field 'numTv'");
        target.numTv = finder.castView(view, R.id.shopCar_bomCarNumTv, "field 'numTv'");
        view = finder.findRequiredView(source, R.id.shopCar_bomPriceTv, "field 'priceTv'");
        target.priceTv = finder.castView(view, R.id.shopCar_bomPriceTv, "field 'priceTv'");
        view = finder.findRequiredView(source, R.id.shopCar_bomOldPriceTv, "field 'oldPriceTv'");
        target.oldPriceTv = finder.castView(view, R.id.shopCar_bomOldPriceTv, "field 'oldPriceTv'");
        view = finder.findRequiredView(source, R.id.shopCar_bm, "field 'carBm'");
        target.carBm = finder.castView(view, R.id.shopCar_bm, "field 'carBm'");
        view = finder.findRequiredView(source, R.id.shopCar_bomPriceLL, "field 'bomPriceLL'");
        target.bomPriceLL = finder.castView(view, R.id.shopCar_bomPriceLL, "field 'bomPriceLL'");
        // These two views are found only to attach click handling, so no field keeps them and
        // unbind leaves them alone.
        view = finder.findRequiredView(source, R.id.shopCar_showDialogLL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shopCar_bomPickup, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners stay attached to their views.
        target.clearTv = null;
        target.recyclerView = null;
        target.carBomCarIv = null;
        target.numTv = null;
        target.priceTv = null;
        target.oldPriceTv = null;
        target.carBm = null;
        target.bomPriceLL = null;
    }
}
