/*
 * Finds the radio group and the two text fields of QuestionsActivity in a view tree and stores
 * them in the activity's fields. unbind sets those fields back to null and may be called only once
 * per binding.
 */
package com.lorlavia.apollo.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavia.apollo.R;

public class QuestionsActivity_ViewBinding implements Unbinder {
  private QuestionsActivity target;

  @UiThread
  public QuestionsActivity_ViewBinding(QuestionsActivity target) {
    // Uses the window's decor view as the root, so the three IDs are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionsActivity_ViewBinding(QuestionsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has a different class. The
    // quoted field name is used in that error message.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.Subject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'Subject'", TextInputEditText.class);
    target.Message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'Message'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.Subject = null;
    target.Message = null;
  }
}
