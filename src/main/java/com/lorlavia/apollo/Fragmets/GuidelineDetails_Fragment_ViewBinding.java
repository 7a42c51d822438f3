/*
 * Binds the eight views of the guideline details screen to the fragment's fields by id and clears
 * them again on unbind. The constructor must be given the inflated root that contains every listed
 * id. findRequiredViewAsType fails with a message naming the field when an id is absent or the
 * view is of another type. unbind takes the stored target and nulls it, so a second call throws
 * IllegalStateException. It then sets each view field back to null, so the fragment no longer
 * holds references into the view tree.
 */
package com.lorlavia.apollo.Fragmets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import ayalma.ir.expandablerecyclerview.ExpandableRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class GuidelineDetails_Fragment_ViewBinding implements Unbinder {
  private GuidelineDetails_Fragment target;

  @UiThread
  public GuidelineDetails_Fragment_ViewBinding(GuidelineDetails_Fragment target, View source) {
    this.target = target;

    // The recycler view in the layout must be an ExpandableRecyclerView, because it is requested
    // as that class rather than as a plain RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ExpandableRecyclerView.class);
    target.Product = Utils.findRequiredViewAsType(source, R.id.tv_Product, "field 'Product'", TextView.class);
    target.ServiceCategory = Utils.findRequiredViewAsType(source, R.id.tv_serviceCategory, "field 'ServiceCategory'", TextView.class);
    target.ApolloGuidelineNo = Utils.findRequiredViewAsType(source, R.id.tv_apolloGuidelines, "field 'ApolloGuidelineNo'", TextView.class);
    target.guidelineTitle = Utils.findRequiredViewAsType(source, R.id.tv_guidelineTitle, "field 'guidelineTitle'", TextView.class);
    target.edition = Utils.findRequiredViewAsType(source, R.id.tv_edition, "field 'edition'", TextView.class);
    target.textView_HealthPlanCoverage = Utils.findRequiredViewAsType(source, R.id.textView_HealthPlanCoverage, "field 'textView_HealthPlanCoverage'", TextView.class);
    target.textView_ImportantInformation = Utils.findRequiredViewAsType(source, R.id.textView_ImportantInformation, "field 'textView_ImportantInformation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidelineDetails_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.Product = null;
    target.ServiceCategory = null;
    target.ApolloGuidelineNo = null;
    target.guidelineTitle = null;
    target.edition = null;
    target.textView_HealthPlanCoverage = null;
    target.textView_ImportantInformation = null;
  }
}
