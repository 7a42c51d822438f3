/*
 * Connects ProfileActivity's annotated view fields to the views in its layout. ButterKnife.bind
 * looks this class up by name and calls the one-argument constructor, which searches from the
 * window's decor view. Each lookup fails with an error naming the field when the id is absent or
 * the view has another type. unbind clears every field and can run only once.
 */
package com.lorlavia.apollo.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The decor view is the root of the whole window, so any view inflated by setContentView can
    // be found. Binding must therefore come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // The quoted text only labels the field in the error message when the lookup fails; the order
    // of these assignments does not matter.
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profilePic, "field 'profilePic'", ImageView.class);
    target.et_firstName = Utils.findRequiredViewAsType(source, R.id.profile_et_firstName, "field 'et_firstName'", EditText.class);
    target.fabProfile = Utils.findRequiredViewAsType(source, R.id.fab_profile, "field 'fabProfile'", FloatingActionButton.class);
    target.et_middNameName = Utils.findRequiredViewAsType(source, R.id.profile_et_middNameName, "field 'et_middNameName'", EditText.class);
    target.et_lastNameName = Utils.findRequiredViewAsType(source, R.id.profile_et_lastName, "field 'et_lastNameName'", EditText.class);
    target.et_Address1 = Utils.findRequiredViewAsType(source, R.id.profile_et_Address1, "field 'et_Address1'", EditText.class);
    target.et_Address2 = Utils.findRequiredViewAsType(source, R.id.profile_et_Address2, "field 'et_Address2'", EditText.class);
    target.et_fullName = Utils.findRequiredViewAsType(source, R.id.profile_et_fullName, "field 'et_fullName'", EditText.class);
    target.radioGenderGroup = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'radioGenderGroup'", RadioGroup.class);
    target.rb_Male = Utils.findRequiredViewAsType(source, R.id.radioButton_Male, "field 'rb_Male'", RadioButton.class);
    target.rb_Female = Utils.findRequiredViewAsType(source, R.id.radioButton_Female, "field 'rb_Female'", RadioButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_Country = Utils.findRequiredViewAsType(source, R.id.profile_et_Country, "field 'et_Country'", EditText.class);
    target.et_State = Utils.findRequiredViewAsType(source, R.id.profile_et_State, "field 'et_State'", EditText.class);
    target.et_City = Utils.findRequiredViewAsType(source, R.id.profile_et_City, "field 'et_City'", EditText.class);
    target.et_Email = Utils.findRequiredViewAsType(source, R.id.profile_et_Email, "field 'et_Email'", EditText.class);
    target.et_Mobile = Utils.findRequiredViewAsType(source, R.id.profile_et_Mobile, "field 'et_Mobile'", EditText.class);
    target.et_ZipCode = Utils.findRequiredViewAsType(source, R.id.profile_et_Zip, "field 'et_ZipCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even while the activity object is
    // still held. Any later use of these fields finds null.
    target.profilePic = null;
    target.et_firstName = null;
    target.fabProfile = null;
    target.et_middNameName = null;
    target.et_lastNameName = null;
    target.et_Address1 = null;
    target.et_Address2 = null;
    target.et_fullName = null;
    target.radioGenderGroup = null;
    target.rb_Male = null;
    target.rb_Female = null;
    target.toolbar = null;
    target.et_Country = null;
    target.et_State = null;
    target.et_City = null;
    target.et_Email = null;
    target.et_Mobile = null;
    target.et_ZipCode = null;
  }
}
