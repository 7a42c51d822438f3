/*
 * Looks up the fragment's three views by id in the inflated root and stores them in its fields,
 * failing with a message that names the field if an id is missing or has the wrong view type.
 * unbind clears those fields and the stored target.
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

public class Drg_Icd10_Procs_Fragment_ViewBinding implements Unbinder {
  private Drg_Icd10_Procs_Fragment target;

  @UiThread
  public Drg_Icd10_Procs_Fragment_ViewBinding(Drg_Icd10_Procs_Fragment target, View source) {
    this.target = target;

    target.textView_HealthPlanCoverage = Utils.findRequiredViewAsType(source, R.id.textView_HealthPlanCoverage, "field 'textView_HealthPlanCoverage'", TextView.class);
    target.textView_ImportantInformation = Utils.findRequiredViewAsType(source, R.id.textView_ImportantInformation, "field 'textView_ImportantInformation'", TextView.class);
    target.MainLL = Utils.findRequiredViewAsType(source, R.id.mainLL, "field 'MainLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Drg_Icd10_Procs_Fragment target = this.target;
    // The first unbind sets target to null, so any later unbind call throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_HealthPlanCoverage = null;
    target.textView_ImportantInformation = null;
    target.MainLL = null;
  }
}
