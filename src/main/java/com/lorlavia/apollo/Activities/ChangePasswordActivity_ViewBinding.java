/*
 * Looks up the current, new and confirm password inputs under a root view and stores them in
 * ChangePasswordActivity's fields; unbind sets them back to null and stops the binding from being
 * used again.
 */
package com.lorlavia.apollo.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

/**
 * Binds the three password fields of ChangePasswordActivity and nulls them on unbind.
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view is not an EditText, Butter Knife
    // fails with an error naming the quoted field rather than leaving it null.
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.et_cp_currentPassword, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.et_cp_newPassword, "field 'newPassword'", EditText.class);
    target.confirmNewPassword = Utils.findRequiredViewAsType(source, R.id.et_cp_confirmNewPassword, "field 'confirmNewPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPassword = null;
    target.newPassword = null;
    target.confirmNewPassword = null;
  }
}
