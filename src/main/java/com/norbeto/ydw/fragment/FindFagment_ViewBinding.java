/*
 * ButterKnife view binding for FindFagment. The constructor fills four of the fragment's fields
 * from the given view by id, and unbind sets them back to null, after which a second unbind
 * throws.
 */
package com.norbeto.ydw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbeto.ydw.R;

public class FindFagment_ViewBinding implements Unbinder {
  private FindFagment target;

  @UiThread
  public FindFagment_ViewBinding(FindFagment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.ivLeftBar = Utils.findRequiredViewAsType(source, R.id.iv_left_bar, "field 'ivLeftBar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.timelineTablayout = Utils.findRequiredViewAsType(source, R.id.timeline_tablayout, "field 'timelineTablayout'", TabLayout.class);
    target.timelineViewpager = Utils.findRequiredViewAsType(source, R.id.timeline_viewpager, "field 'timelineViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFagment target = this.target;
    // The cleared target marks this binding as used up, so unbind works only once per binding
    // object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftBar = null;
    target.tvTitle = null;
    target.timelineTablayout = null;
    target.timelineViewpager = null;
  }
}
