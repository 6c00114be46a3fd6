/*
 * Finds the grid and the state layout in the source and stores them on a TypeDetailFragment,
 * failing if either id is missing; unbind sets both fields back to null.
 */
package com.belmelio.xspxh.module.home.washdetail;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.pribevia.statelayout.StateLayout;
import com.belmelio.xspxh.R;

public class TypeDetailFragment$$ViewBinder<T extends TypeDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tdGv, "field 'tdGv'");
    target.tdGv = finder.castView(view, R.id.tdGv, "field 'tdGv'");
    view = finder.findRequiredView(source, R.id.tdStateLayout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.tdStateLayout, "field 'stateLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tdGv = null;
    target.stateLayout = null;
  }
}
