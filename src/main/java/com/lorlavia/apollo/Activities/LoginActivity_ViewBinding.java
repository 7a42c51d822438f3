/*
 * Finds the user name and password EditTexts by ID under a source view and assigns them to
 * LoginActivity's fields. Unbind nulls both fields and drops the activity reference, so the
 * binding cannot be unbound twice.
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
 * Binds the two sign-in fields of LoginActivity and nulls them on unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view is not an EditText, and the
    // quoted field name appears in that message.
    target.userName = Utils.findRequiredViewAsType(source, R.id.login_et_userName, "field 'userName'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'password'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.password = null;
  }
}
