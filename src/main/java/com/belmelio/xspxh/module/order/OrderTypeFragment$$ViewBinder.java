/*
 * Wires OrderTypeFragment's views for ButterKnife. bind looks up the recycler view and the state
 * layout by id in the given source and stores them in the target's fields. unbind sets both fields
 * back to null, so the fragment keeps no views after teardown.
 */
package com.belmelio.xspxh.module.order;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.statelayout.StateLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belmelio.xspxh.R;

public class OrderTypeFragment$$ViewBinder<T extends OrderTypeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.orderType_recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.orderType_recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.orderType_stateLayout, "field 'stateLayout'");
        target.stateLayout = finder.castView(view, R.id.orderType_stateLayout, "field 'stateLayout'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.stateLayout = null;
    }
}
