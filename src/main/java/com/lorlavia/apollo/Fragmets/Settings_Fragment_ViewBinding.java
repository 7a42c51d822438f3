/*
 * Connects Settings_Fragment's seven view fields to an inflated layout and disconnects them again.
 * The constructor looks up each view by id in the source view and assigns it to the matching field
 * on the target. unbind sets every field back to null and drops the target, so a binding can be
 * released only once.
 */
package com.lorlavia.apollo.Fragmets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class Settings_Fragment_ViewBinding implements Unbinder {
  private Settings_Fragment target;

  @UiThread
  public Settings_Fragment_ViewBinding(Settings_Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view is not of the given class. A layout lacking any of these ids therefore fails at
    // bind time.
    target.changePassword = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'changePassword'", RelativeLayout.class);
    target.contactUs = Utils.findRequiredViewAsType(source, R.id.setttings_rl_contactus, "field 'contactUs'", RelativeLayout.class);
    target.licenseAgreement = Utils.findRequiredViewAsType(source, R.id.license_agreement, "field 'licenseAgreement'", RelativeLayout.class);
    target.myProfile = Utils.findRequiredViewAsType(source, R.id.my_profile, "field 'myProfile'", RelativeLayout.class);
    target.switchTouchId = Utils.findRequiredViewAsType(source, R.id.switch_touchid, "field 'switchTouchId'", SwitchCompat.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.setting_et_versionno, "field 'version'", TextView.class);
    target.ReleaseDate = Utils.findRequiredViewAsType(source, R.id.ReleaseDate, "field 'ReleaseDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Settings_Fragment target = this.target;
    // The target is cleared before the fields, so a second unbind on the same instance stops here
    // with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePassword = null;
    target.contactUs = null;
    target.licenseAgreement = null;
    target.myProfile = null;
    target.switchTouchId = null;
    target.version = null;
    target.ReleaseDate = null;
  }
}
