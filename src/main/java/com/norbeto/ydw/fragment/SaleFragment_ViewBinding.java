/*
 * Butter Knife binding for SaleFragment. It finds the search icon and the pull-to-refresh sale
 * list in the given view and assigns them to the fragment, throwing if either is absent or of the
 * wrong type; unbind clears both.
 */
package com.norbeto.ydw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norbeto.ydw.R;

public class SaleFragment_ViewBinding implements Unbinder {
  private SaleFragment target;

  @UiThread
  public SaleFragment_ViewBinding(SaleFragment target, View source) {
    this.target = target;

    target.ivSearchSale = Utils.findRequiredViewAsType(source, R.id.iv_search_sale, "field 'ivSearchSale'", ImageView.class);
    target.pulllistSale = Utils.findRequiredViewAsType(source, R.id.pulllist_sale, "field 'pulllistSale'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleFragment target = this.target;
    // Only the first unbind succeeds, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchSale = null;
    target.pulllistSale = null;
  }
}
