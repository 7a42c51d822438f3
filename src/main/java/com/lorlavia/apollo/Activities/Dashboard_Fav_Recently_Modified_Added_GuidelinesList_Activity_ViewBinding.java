/*
 * Binds the layout_empty TextView and rv_guilined_datalist RecyclerView into the fields of a
 * Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity and later clears them again. The
 * one-argument constructor looks both views up under the activity window's decor view, and unbind
 * nulls both fields and the stored target.
 */
package com.lorlavia.apollo.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity_ViewBinding implements Unbinder {
  private Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity target;

  @UiThread
  public Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity_ViewBinding(Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity_ViewBinding(Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails at bind time when the id is absent under source or names
    // a view of another class, so the layout must contain both views.
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_guilined_datalist, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutEmpty = null;
    target.recyclerView = null;
  }
}
