/*
 * Fills the dashboard fragment's view fields from an inflated layout and later clears them. The
 * constructor looks up each of the thirteen views by id and assigns it to the matching field.
 * unbind sets the same thirteen fields back to null and refuses a second call.
 */
package com.lorlavia.apollo.Fragmets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class DashBoard_Fragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind knows which fragment to clear; it is null after unbind, which is how a
     * repeated unbind is detected.
     */
    private DashBoard_Fragment target;

    @UiThread
    public DashBoard_Fragment_ViewBinding(DashBoard_Fragment target, View source) {
        this.target = target;

        // Each lookup fails at once, with an error naming the field, if the layout lacks that id
        // or the view has another type, so every id listed here must exist in the inflated layout.
        target.clinicalGuideLineCount = Utils.findRequiredViewAsType(source, R.id.tv_clinicalGuideLineCount, "field 'clinicalGuideLineCount'", TextView.class);
        target.MedicalGuideLineCount = Utils.findRequiredViewAsType(source, R.id.tv_MedicalGuideLineCount, "field 'MedicalGuideLineCount'", TextView.class);

        target.favourite = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_title_favourite, "field 'favourite'", TextView.class);
        target.recentlyViewed = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_title_recentlyViewed, "field 'recentlyViewed'", TextView.class);
        target.recentlyModified = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_title_recentlyModified, "field 'recentlyModified'", TextView.class);
        target.recentlyAdded = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_title_recentlyAdded, "field 'recentlyAdded'", TextView.class);

        target.dashboardFavourite = Utils.findRequiredViewAsType(source, R.id.btn_dashboard_favourite, "field 'dashboardFavourite'", Button.class);
        target.dashboardRecentlyViewed = Utils.findRequiredViewAsType(source, R.id.btn_dashboard_recentlyViewed, "field 'dashboardRecentlyViewed'", Button.class);
        target.dashboardRecentlyModified = Utils.findRequiredViewAsType(source, R.id.btn_dashboard_recentlyModified, "field 'dashboardRecentlyModified'", Button.class);
        target.dashboardRecentlyAdded = Utils.findRequiredViewAsType(source, R.id.btn_dashboard_recentlyAdded, "field 'dashboardRecentlyAdded'", Button.class);

        target.clinicalGuidelines = Utils.findRequiredViewAsType(source, R.id.clinicalGuidelines, "field 'clinicalGuidelines'", RelativeLayout.class);
        target.medicalGuidelines = Utils.findRequiredViewAsType(source, R.id.medicalGuidelines, "field 'medicalGuidelines'", RelativeLayout.class);
        target.tv_dashboard_LegalDisclaimer = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_LegalDisclaimer, "field 'tv_dashboard_LegalDisclaimer'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DashBoard_Fragment target = this.target;
        // Clearing target before the fields makes any later unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references keeps the fragment from holding on to the old view tree;
        // code that reads these fields after this point gets null.
        target.clinicalGuideLineCount = null;
        target.MedicalGuideLineCount = null;

        target.favourite = null;
        target.recentlyViewed = null;
        target.recentlyModified = null;
        target.recentlyAdded = null;

        target.dashboardFavourite = null;
        target.dashboardRecentlyViewed = null;
        target.dashboardRecentlyModified = null;
        target.dashboardRecentlyAdded = null;

        target.clinicalGuidelines = null;
        target.medicalGuidelines = null;
        target.tv_dashboard_LegalDisclaimer = null;
    }
}
