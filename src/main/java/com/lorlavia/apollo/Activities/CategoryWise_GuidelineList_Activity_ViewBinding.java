/*
 * Fills the activity's empty-state text and list fields from the view tree when constructed, and
 * clears them in unbind. The one-argument constructor searches the window's decor view, so it must
 * run after the activity's content view is set, and unbind may be called once only.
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

/**
 * Butter Knife binding for the category guideline list: the empty-state text and the list.
 */
public class CategoryWise_GuidelineList_Activity_ViewBinding implements Unbinder {
  private CategoryWise_GuidelineList_Activity target;

  @UiThread
  public CategoryWise_GuidelineList_Activity_ViewBinding(CategoryWise_GuidelineList_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryWise_GuidelineList_Activity_ViewBinding(CategoryWise_GuidelineList_Activity target, View source) {
    this.target = target;

    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryWise_GuidelineList_Activity target = this.target;
    // Clearing the target before the fields makes a second unbind throw here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutEmpty = null;
    target.recyclerView = null;
  }
}
