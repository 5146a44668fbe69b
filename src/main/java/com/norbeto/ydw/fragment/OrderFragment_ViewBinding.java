/*
 * Butter Knife binding for OrderFragment. The constructor finds the search icon, the search
 * background layout and the pull-to-refresh order list in the given view and assigns them to the
 * fragment's fields; each lookup throws if the id is absent or the view has another type. unbind
 * sets the three fields back to null.
 */
package com.norbeto.ydw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norbeto.ydw.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.ivSearchOrder = Utils.findRequiredViewAsType(source, R.id.iv_search_order, "field 'ivSearchOrder'", ImageView.class);
    target.llSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_search_bg, "field 'llSearchBg'", RelativeLayout.class);
    target.pulllistOrder = Utils.findRequiredViewAsType(source, R.id.pulllist_order, "field 'pulllistOrder'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // Guards against unbinding twice; target is cleared before the fields, so a repeat call fails
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchOrder = null;
    target.llSearchBg = null;
    target.pulllistOrder = null;
  }
}
