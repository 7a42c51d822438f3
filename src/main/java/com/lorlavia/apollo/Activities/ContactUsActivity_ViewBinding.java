/*
 * Looks up the phone number row and the five address rows of ContactUsActivity under a root view
 * when constructed, writes each into the activity's matching field, and sets all six back to null
 * in unbind. ButterKnife.bind(this) in the activity creates this binding with the window's decor
 * view as the root.
 */
package com.lorlavia.apollo.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

/**
 * Binds the six contact rows of ContactUsActivity and nulls them on unbind.
 */
public class ContactUsActivity_ViewBinding implements Unbinder {
  private ContactUsActivity target;

  @UiThread
  public ContactUsActivity_ViewBinding(ContactUsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
    this.target = target;

    // Lookups are required: a missing id, or a view that is not a TextView, fails at bind time
    // with an error naming the quoted field.
    target.contactNo = Utils.findRequiredViewAsType(source, R.id.tv_contactNo, "field 'contactNo'", TextView.class);
    target.contactMail = Utils.findRequiredViewAsType(source, R.id.tv_contactMail, "field 'contactMail'", TextView.class);
    target.infoMail = Utils.findRequiredViewAsType(source, R.id.tv_infoMail, "field 'infoMail'", TextView.class);
    target.clinical = Utils.findRequiredViewAsType(source, R.id.tv_clinical, "field 'clinical'", TextView.class);
    target.admin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'admin'", TextView.class);
    target.support = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'support'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsActivity target = this.target;
    // Nulling the target before the fields makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactNo = null;
    target.contactMail = null;
    target.infoMail = null;
    target.clinical = null;
    target.admin = null;
    target.support = null;
  }
}
