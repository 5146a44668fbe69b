/*
 * Butter Knife binding for ConversationActivity's title bar. It assigns the status icon, back
 * icon, title text and divider line found in the source view to the activity's fields, and unbind
 * nulls them again.
 */
package com.norbeto.ydw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbeto.ydw.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    target.ivStatusTitle = Utils.findRequiredViewAsType(source, R.id.iv_status_title, "field 'ivStatusTitle'", ImageView.class);
    target.ivLeftBar = Utils.findRequiredViewAsType(source, R.id.iv_left_bar, "field 'ivLeftBar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The divider is bound as a plain View, so no type check is made for it.
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatusTitle = null;
    target.ivLeftBar = null;
    target.tvTitle = null;
    target.viewTitleLine = null;
  }
}
