/*
 * Assigns the list and the two select buttons of a Guideline_ProgramSelection_Fragment from its
 * root view by id, and nulls them in unbind().
 */
package com.lorlavia.apollo.Fragmets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class Guideline_ProgramSelection_Fragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), so a second unbind() sees this and throws.
   */
  private Guideline_ProgramSelection_Fragment target;

  @UiThread
  public Guideline_ProgramSelection_Fragment_ViewBinding(Guideline_ProgramSelection_Fragment target,
                                                         View source) {
    this.target = target;

    // Throws with the quoted field name if the id is absent or the view is not a RecyclerView, and
    // does the same for the two Buttons.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.btn_programSelection_selectAll, "field 'selectAll'", Button.class);
    target.clearAll = Utils.findRequiredViewAsType(source, R.id.btn_programSelection_clearAll, "field 'clearAll'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Guideline_ProgramSelection_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the views so the fragment no longer keeps the old view tree.
    target.recyclerView = null;
    target.selectAll = null;
    target.clearAll = null;
  }
}
