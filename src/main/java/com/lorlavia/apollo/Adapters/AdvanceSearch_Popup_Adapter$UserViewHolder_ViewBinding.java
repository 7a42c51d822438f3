/*
 * Connects the title and code text views of AdvanceSearch_Popup_Adapter's UserViewHolder to the
 * views in one list row, and unbind releases them. Each lookup fails at once if the row lacks the
 * id or the view is not a TextView. unbind can run only once, because it leaves the holder
 * reference null.
 */
package com.lorlavia.apollo.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class AdvanceSearch_Popup_Adapter$UserViewHolder_ViewBinding implements Unbinder {
  private AdvanceSearch_Popup_Adapter.UserViewHolder target;

  @UiThread
  public AdvanceSearch_Popup_Adapter$UserViewHolder_ViewBinding(
      AdvanceSearch_Popup_Adapter.UserViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvanceSearch_Popup_Adapter.UserViewHolder target = this.target;
    // Reading and then nulling target makes a repeated unbind fail loudly instead of clearing
    // fields on a holder already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.code = null;
  }
}
