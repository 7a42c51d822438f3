/*
 * Looks up the license screen's WebView by ID and stores it in the activity's field. It keeps a
 * reference to the activity only from construction until unbind, when both that reference and the
 * field are cleared.
 */
package com.lorlavia.apollo.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

/**
 * Binds LicenseAgreementsActivity's web view and nulls it on unbind.
 */
public class LicenseAgreementsActivity_ViewBinding implements Unbinder {
  private LicenseAgreementsActivity target;

  @UiThread
  public LicenseAgreementsActivity_ViewBinding(LicenseAgreementsActivity target) {
    // Searches from the window's decor view, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LicenseAgreementsActivity_ViewBinding(LicenseAgreementsActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseAgreementsActivity target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
