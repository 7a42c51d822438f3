/*
 * Binds the search screen's six views by id into the fields of a
 * Drg_or_Icd10_Cpthpcs_Search_Activity and clears them on unbind. The one-argument constructor
 * searches the activity window's decor view, while the two-argument form takes any view root. Each
 * lookup fails at bind time if its id is missing from that tree or belongs to a view of another
 * class, so the layout must hold every one of them.
 */
package com.lorlavia.apollo.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class Drg_or_Icd10_Cpthpcs_Search_Activity_ViewBinding implements Unbinder {
  private Drg_or_Icd10_Cpthpcs_Search_Activity target;

  @UiThread
  public Drg_or_Icd10_Cpthpcs_Search_Activity_ViewBinding(Drg_or_Icd10_Cpthpcs_Search_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Drg_or_Icd10_Cpthpcs_Search_Activity_ViewBinding(Drg_or_Icd10_Cpthpcs_Search_Activity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.Search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'Search'", Button.class);
    target.DrgCode = Utils.findRequiredViewAsType(source, R.id.et_drg_code, "field 'DrgCode'", TextInputEditText.class);
    target.Disc = Utils.findRequiredViewAsType(source, R.id.et_disc, "field 'Disc'", TextInputEditText.class);
    target.til_drg_code = Utils.findRequiredViewAsType(source, R.id.til_drg_code, "field 'til_drg_code'", TextInputLayout.class);
    target.no_Data = Utils.findRequiredViewAsType(source, R.id.no_Data, "field 'no_Data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Drg_or_Icd10_Cpthpcs_Search_Activity target = this.target;
    // Unbind works once: the stored target is cleared before the fields, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.Search = null;
    target.DrgCode = null;
    target.Disc = null;
    target.til_drg_code = null;
    target.no_Data = null;
  }
}
