/*
 * Finds the new and confirm password fields of SetPasswordActivity in a view tree and stores them
 * in its fields. unbind nulls both fields and throws if called a second time.
 */
package com.lorlavia.apollo.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // Uses the whole window's decor view as the place to search for both IDs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    // Throws if either ID is missing or is not an EditText. The quoted name appears in that error.
    target.newpassword = Utils.findRequiredViewAsType(source, R.id.edt_newpassword, "field 'newpassword'", EditText.class);
    target.confirmpassword = Utils.findRequiredViewAsType(source, R.id.et_confirmpassword, "field 'confirmpassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    // The first unbind clears target, so a repeated call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newpassword = null;
    target.confirmpassword = null;
  }
}
