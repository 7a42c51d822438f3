/*
 * Binds the loading row's progress bar and end-of-list text for AdvanceSearch_Popup_Adapter's
 * LoadingViewHolder, looking both up by id in the row view passed in. unbind clears the two fields
 * and the stored holder. A second unbind throws IllegalStateException because the holder reference
 * is already null.
 */
package com.lorlavia.apollo.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class AdvanceSearch_Popup_Adapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private AdvanceSearch_Popup_Adapter.LoadingViewHolder target;

  @UiThread
  public AdvanceSearch_Popup_Adapter$LoadingViewHolder_ViewBinding(
      AdvanceSearch_Popup_Adapter.LoadingViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in the row layout with these view types, or the lookup fails while the
    // holder is being built.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_End = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_End'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvanceSearch_Popup_Adapter.LoadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tv_End = null;
  }
}
