/*
 * Wires a SubscribeActivity's six annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor searches the activity's decor view, while the two-argument
 * form looks up each id in the given root. unbind nulls every field and may run only once.
 */
package com.lorlavia.apollo.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class SubscribeActivity_ViewBinding implements Unbinder {
  private SubscribeActivity target;

  @UiThread
  public SubscribeActivity_ViewBinding(SubscribeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeActivity_ViewBinding(SubscribeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type, so a layout
    // change shows up at bind time rather than as a later null field.
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.From = Utils.findRequiredViewAsType(source, R.id.et_from, "field 'From'", TextInputEditText.class);
    target.To = Utils.findRequiredViewAsType(source, R.id.et_to, "field 'To'", TextInputEditText.class);
    target.Subject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'Subject'", TextInputEditText.class);
    target.Message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'Message'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView5 = null;
    target.textView8 = null;
    target.From = null;
    target.To = null;
    target.Subject = null;
    target.Message = null;
  }
}
