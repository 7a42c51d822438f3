/*
 * Looks up the activity's views by id under a root view and assigns them to its fields. It also
 * wires the ask-question button to askQuestion through ButterKnife's DebouncingOnClickListener,
 * which ignores rapid repeat clicks. unbind undoes both.
 */
package com.lorlavia.apollo.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class Guideline_Search_List_Activity_ViewBinding implements Unbinder {
  private Guideline_Search_List_Activity target;

  private View btnAskQuestionView;

  @UiThread
  public Guideline_Search_List_Activity_ViewBinding(Guideline_Search_List_Activity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Guideline_Search_List_Activity_ViewBinding(final Guideline_Search_List_Activity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has the wrong type, and the message
    // names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noData_Layout = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData_Layout'", LinearLayout.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_askQuestion, "field 'btn_askQuestion' and method 'askQuestion'");
    target.btn_askQuestion = Utils.castView(view, R.id.btn_askQuestion, "field 'btn_askQuestion'", Button.class);
    btnAskQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.askQuestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Guideline_Search_List_Activity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noData_Layout = null;
    target.tv_noData = null;
    target.btn_askQuestion = null;

    // Removing the listener frees the button's hold on the listener, which refers to the activity.
    btnAskQuestionView.setOnClickListener(null);
    btnAskQuestionView = null;
  }
}
