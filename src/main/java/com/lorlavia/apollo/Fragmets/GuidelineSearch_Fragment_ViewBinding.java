/*
 * Finds the Next button by id in the inflated root and assigns it to the fragment, failing if the
 * id is missing or the view is not a Button. unbind clears the field and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.lorlavia.apollo.Fragmets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class GuidelineSearch_Fragment_ViewBinding implements Unbinder {
  private GuidelineSearch_Fragment target;

  @UiThread
  public GuidelineSearch_Fragment_ViewBinding(GuidelineSearch_Fragment target, View source) {
    this.target = target;

    target.Next = Utils.findRequiredViewAsType(source, R.id.btn_Next, "field 'Next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidelineSearch_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Next = null;
  }
}
