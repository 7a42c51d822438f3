/*
 * Fills the three view fields of a Guideline_NormalSearch_Fragment from its root view by id, and
 * nulls them again in unbind(), which may run only once.
 */
package com.lorlavia.apollo.Fragmets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class Guideline_NormalSearch_Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null means the bindings are already cleared.
   */
  private Guideline_NormalSearch_Fragment target;

  @UiThread
  public Guideline_NormalSearch_Fragment_ViewBinding(Guideline_NormalSearch_Fragment target,
                                                     View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type, and names the
    // field in the message.
    target.allTheseWords = Utils.findRequiredViewAsType(source, R.id.at_normalSearch_allThese_words, "field 'allTheseWords'", AutoCompleteTextView.class);
    target.exact_words = Utils.findRequiredViewAsType(source, R.id.at_normalSearch_exact_words, "field 'exact_words'", AutoCompleteTextView.class);
    target.sp_serviceCategories = Utils.findRequiredViewAsType(source, R.id.sp_serviceCategories, "field 'sp_serviceCategories'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Guideline_NormalSearch_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view tree that the fragment holds.
    target.allTheseWords = null;
    target.exact_words = null;
    target.sp_serviceCategories = null;
  }
}
