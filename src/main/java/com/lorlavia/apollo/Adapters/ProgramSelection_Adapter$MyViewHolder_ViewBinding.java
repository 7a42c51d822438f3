/*
 * Assigns the row holder's checkbox field from the view with id cb_programSelection when the
 * holder is built, and clears it on unbind; the constructor must run before the field is read, and
 * unbind may run only once.
 */
package com.lorlavia.apollo.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class ProgramSelection_Adapter$MyViewHolder_ViewBinding implements Unbinder {
    private ProgramSelection_Adapter.MyViewHolder target;

    @UiThread
    public ProgramSelection_Adapter$MyViewHolder_ViewBinding(ProgramSelection_Adapter.MyViewHolder target, View source) {
        this.target = target;


        // Fails at bind time if the row layout lacks this id or the view is not a CheckBox.
        target.cb_programName = Utils.findRequiredViewAsType(source, R.id.cb_programSelection, "field 'cb_programName'", CheckBox.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProgramSelection_Adapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.cb_programName = null;
    }
}
