/*
 * Binds the two notice TextViews and the row container of a RevisionsFragment from its root view
 * by id, and nulls them in unbind().
 */
package com.lorlavia.apollo.Fragmets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class RevisionsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); null means the bindings were cleared, and a further
   * unbind() throws.
   */
  private RevisionsFragment target;

  @UiThread
  public RevisionsFragment_ViewBinding(RevisionsFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has a
    // different type.
    target.textView_HealthPlanCoverage = Utils.findRequiredViewAsType(source, R.id.textView_HealthPlanCoverage, "field 'textView_HealthPlanCoverage'", TextView.class);
    target.textView_ImportantInformation = Utils.findRequiredViewAsType(source, R.id.textView_ImportantInformation, "field 'textView_ImportantInformation'", TextView.class);
    target.MainLL = Utils.findRequiredViewAsType(source, R.id.mainLL, "field 'MainLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RevisionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's hold on the old views.
    target.textView_HealthPlanCoverage = null;
    target.textView_ImportantInformation = null;
    target.MainLL = null;
  }
}
