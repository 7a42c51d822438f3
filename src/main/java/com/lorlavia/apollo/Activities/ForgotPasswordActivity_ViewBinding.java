/*
 * Looks up the forgot-password screen's views under a root view: the user name and answer inputs,
 * the question text, the Continue and Next buttons, and a LinearLayout and a RelativeLayout
 * container. Each view is stored in ForgotPasswordActivity's matching field; unbind sets all seven
 * back to null and rejects a second call.
 */
package com.lorlavia.apollo.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

/**
 * Binds the user name and security question steps of ForgotPasswordActivity and nulls them on
 * unbind.
 */
public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // Field names are used as they stand, including the capitalised ones, and each description
    // string quotes its field so that a failed lookup names it.
    target.userName = Utils.findRequiredViewAsType(source, R.id.forgotpassword_et_userName, "field 'userName'", EditText.class);
    target.Answer = Utils.findRequiredViewAsType(source, R.id.forgotpassword_et_Answer, "field 'Answer'", EditText.class);
    target.securityQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'securityQuestion'", TextView.class);
    target.Continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'Continue'", Button.class);
    target.Next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'Next'", Button.class);
    target.Username = Utils.findRequiredViewAsType(source, R.id.layout_Username, "field 'Username'", LinearLayout.class);
    // Question must be a RelativeLayout and Username a LinearLayout; changing either container's
    // type in the layout makes its lookup fail at bind time.
    target.Question = Utils.findRequiredViewAsType(source, R.id.layout_question, "field 'Question'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // Clearing target before the fields means a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.Answer = null;
    target.securityQuestion = null;
    target.Continue = null;
    target.Next = null;
    target.Username = null;
    target.Question = null;
  }
}
