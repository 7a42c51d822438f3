/*
 * Finds the six views QuickSearch_Activity uses (search box, radio group, button, mic icon,
 * toolbar and list) in a view tree and assigns them to its fields. unbind nulls all six fields and
 * rejects a second call.
 */
package com.lorlavia.apollo.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class QuickSearch_Activity_ViewBinding implements Unbinder {
  private QuickSearch_Activity target;

  @UiThread
  public QuickSearch_Activity_ViewBinding(QuickSearch_Activity target) {
    // Searching from the decor view covers the whole window, including the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickSearch_Activity_ViewBinding(QuickSearch_Activity target, View source) {
    this.target = target;

    // Each lookup throws when its ID is missing or holds a view of another class. Because binding
    // happens in onCreate, a layout lacking any of these IDs fails on start.
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchBox, "field 'searchBox'", AutoCompleteTextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.buttonSearch = Utils.findRequiredViewAsType(source, R.id.buttonSearch, "field 'buttonSearch'", Button.class);
    target.mic = Utils.findRequiredViewAsType(source, R.id.mic, "field 'mic'", ImageView.class);
    // The toolbar field is bound to the ID toolbar2, not an ID named toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickSearch_Activity target = this.target;
    // target is cleared on the first call, so calling unbind twice throws instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any later access to them in the
    // activity would throw.
    target.searchBox = null;
    target.radioGroup = null;
    target.buttonSearch = null;
    target.mic = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
