/*
 * Looks up the one required container view in the given source and assigns it to the activity's
 * containerLL field. Unbind clears that field again.
 */
package com.belmelio.xspxh.module.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belmelio.xspxh.R;

public class MoreSettingActivity$$ViewBinder<T extends com.belmelio.xspxh.module.me.MoreSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ms_container, "field 'containerLL'");
    target.containerLL = finder.castView(view, R.id.ms_container, "field 'containerLL'");
  }

  @Override public void unbind(T target) {
    // Only the field reference is dropped; the view itself is left as it is.
    target.containerLL = null;
  }
}
