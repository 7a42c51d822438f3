/*
 * Looks up nineteen views in an inflated layout by resource id and stores each in a field of a
 * Guideline_AdvanceSearch_Fragment, then clears those fields again when unbind() runs. The
 * constructor runs on the UI thread with the fragment's root view, and after that unbind() may be
 * called once; a second call throws. Each lookup fails at once if the id is missing or the view
 * has the wrong type, so the layout and these ids must stay in step.
 */
package com.lorlavia.apollo.Fragmets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class Guideline_AdvanceSearch_Fragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); once it is null, the binding counts as already
   * cleared.
   */
  private Guideline_AdvanceSearch_Fragment target;

  @UiThread
  public Guideline_AdvanceSearch_Fragment_ViewBinding(Guideline_AdvanceSearch_Fragment target,
                                                      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent from the layout or
    // the view is not an ImageView. The rows below follow the same pattern for three groups of
    // search icon, clear icon, input field and title, and then for the guideline inputs and
    // spinners.
    target.img_Drg_Search = Utils.findRequiredViewAsType(source, R.id.imageButton_DRG_search, "field 'img_Drg_Search'", ImageView.class);
    target.img_Drg_Clear = Utils.findRequiredViewAsType(source, R.id.imageButton_DRG_clear, "field 'img_Drg_Clear'", ImageView.class);
    target.Et_Drg = Utils.findRequiredViewAsType(source, R.id.et_drg, "field 'Et_Drg'", TextInputEditText.class);
    target.Drg_Title = Utils.findRequiredViewAsType(source, R.id.drg_Title, "field 'Drg_Title'", TextView.class);
    target.img_CPT_Search = Utils.findRequiredViewAsType(source, R.id.imageButton_CPT_search, "field 'img_CPT_Search'", ImageView.class);
    target.img_CPT_Clear = Utils.findRequiredViewAsType(source, R.id.imageButton_CPT_clear, "field 'img_CPT_Clear'", ImageView.class);
    target.Et_CPT = Utils.findRequiredViewAsType(source, R.id.et_cpt, "field 'Et_CPT'", TextInputEditText.class);
    target.CPT_Title = Utils.findRequiredViewAsType(source, R.id.cpt_Title, "field 'CPT_Title'", TextView.class);
    target.img_ICD_Search = Utils.findRequiredViewAsType(source, R.id.imageButton_ICD_search, "field 'img_ICD_Search'", ImageView.class);
    target.img_ICD_Clear = Utils.findRequiredViewAsType(source, R.id.imageButton_ICD_clear, "field 'img_ICD_Clear'", ImageView.class);
    target.Et_ICD = Utils.findRequiredViewAsType(source, R.id.et_icd, "field 'Et_ICD'", TextInputEditText.class);
    target.et_guideline_Code = Utils.findRequiredViewAsType(source, R.id.et_guideline_Code, "field 'et_guideline_Code'", TextInputEditText.class);
    target.et_guideline_Title = Utils.findRequiredViewAsType(source, R.id.et_guideline_Title, "field 'et_guideline_Title'", TextInputEditText.class);
    target.et_guideline_Content = Utils.findRequiredViewAsType(source, R.id.et_guideline_Content, "field 'et_guideline_Content'", TextInputEditText.class);
    target.ICD_Title = Utils.findRequiredViewAsType(source, R.id.icd_Title, "field 'ICD_Title'", TextView.class);
    target.sp_serviceCategory = Utils.findRequiredViewAsType(source, R.id.sp_serviceCategory, "field 'sp_serviceCategory'", Spinner.class);
    target.sp_guideline_Code = Utils.findRequiredViewAsType(source, R.id.sp_guideline_Code, "field 'sp_guideline_Code'", Spinner.class);
    target.sp_guideline_Title = Utils.findRequiredViewAsType(source, R.id.sp_guideline_Title, "field 'sp_guideline_Title'", Spinner.class);
    target.sp_guideline_Content = Utils.findRequiredViewAsType(source, R.id.sp_guideline_Content, "field 'sp_guideline_Content'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Guideline_AdvanceSearch_Fragment target = this.target;
    // Guards against a second unbind(), because once this.target is null the bindings are already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes this object forget the fragment, while the local copy
    // still lets the fields below be nulled.
    this.target = null;

    // Nulling every view field lets the old view tree be collected after the fragment's view is
    // destroyed. Any later use of these fields then fails with a NullPointerException instead of
    // touching a detached view.
    target.img_Drg_Search = null;
    target.img_Drg_Clear = null;
    target.Et_Drg = null;
    target.Drg_Title = null;
    target.img_CPT_Search = null;
    target.img_CPT_Clear = null;
    target.Et_CPT = null;
    target.CPT_Title = null;
    target.img_ICD_Search = null;
    target.img_ICD_Clear = null;
    target.Et_ICD = null;
    target.et_guideline_Code = null;
    target.et_guideline_Title = null;
    target.et_guideline_Content = null;
    target.ICD_Title = null;
    target.sp_serviceCategory = null;
    target.sp_guideline_Code = null;
    target.sp_guideline_Title = null;
    target.sp_guideline_Content = null;
  }
}
