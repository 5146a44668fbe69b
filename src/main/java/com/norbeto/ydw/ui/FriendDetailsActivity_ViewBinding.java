/*
 * Looks up twelve views in a FriendDetailsActivity layout and stores them in that activity's
 * fields, then sets those fields back to null on unbind. All lookups happen in the constructor, so
 * the layout must already be inflated. unbind may run only once per binding.
 */
package com.norbeto.ydw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbeto.ydw.R;

public class FriendDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that null also marks the
   * bindings as cleared.
   */
  private FriendDetailsActivity target;

  @UiThread
  public FriendDetailsActivity_ViewBinding(FriendDetailsActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before this
    // constructor or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendDetailsActivity_ViewBinding(FriendDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted field text is used in that error message.
    target.ivDetalisPortrait = Utils.findRequiredViewAsType(source, R.id.iv_detalis_portrait, "field 'ivDetalisPortrait'", ImageView.class);
    target.tvDetailsName = Utils.findRequiredViewAsType(source, R.id.tv_details_name, "field 'tvDetailsName'", TextView.class);
    target.tvDetailsComany = Utils.findRequiredViewAsType(source, R.id.tv_details_comany, "field 'tvDetailsComany'", TextView.class);
    target.tvDetailsNum = Utils.findRequiredViewAsType(source, R.id.tv_details_num, "field 'tvDetailsNum'", TextView.class);
    target.rlDetails = Utils.findRequiredViewAsType(source, R.id.rl_details, "field 'rlDetails'", RelativeLayout.class);
    target.tvDetailsText = Utils.findRequiredViewAsType(source, R.id.tv_details_text, "field 'tvDetailsText'", TextView.class);
    target.tvDetailsDes = Utils.findRequiredViewAsType(source, R.id.tv_details_des, "field 'tvDetailsDes'", TextView.class);
    target.lvDetailsPhone = Utils.findRequiredViewAsType(source, R.id.lv_details_phone, "field 'lvDetailsPhone'", ListView.class);
    target.tvDetailsDress = Utils.findRequiredViewAsType(source, R.id.tv_details_dress, "field 'tvDetailsDress'", TextView.class);
    target.btDetailsChat = Utils.findRequiredViewAsType(source, R.id.bt_details_chat, "field 'btDetailsChat'", Button.class);
    target.ivLeftBar = Utils.findRequiredViewAsType(source, R.id.iv_left_bar, "field 'ivLeftBar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDetailsActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference, so the activity no longer holds them after unbind.
    target.ivDetalisPortrait = null;
    target.tvDetailsName = null;
    target.tvDetailsComany = null;
    target.tvDetailsNum = null;
    target.rlDetails = null;
    target.tvDetailsText = null;
    target.tvDetailsDes = null;
    target.lvDetailsPhone = null;
    target.tvDetailsDress = null;
    target.btDetailsChat = null;
    target.ivLeftBar = null;
    target.tvTitle = null;
  }
}
