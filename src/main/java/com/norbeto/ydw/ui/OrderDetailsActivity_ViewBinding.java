/*
 * Looks up each @BindView field of OrderDetailsActivity by its id, assigns it, and clears the
 * fields again on unbind. The one-argument constructor searches the activity window's decor view,
 * so setContentView must already have run. Each required lookup fails with an exception naming the
 * field if the id is missing, or if the view has the wrong type.
 */
package com.norbeto.ydw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norbeto.ydw.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private OrderDetailsActivity target;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Searches from the decor view, so the lookups cover all of the window content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    target.ivLeftBar = Utils.findRequiredViewAsType(source, R.id.iv_left_bar, "field 'ivLeftBar'", ImageView.class);
    target.ivStatusTitle = Utils.findRequiredViewAsType(source, R.id.iv_status_title, "field 'ivStatusTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fetched without a type check because the field is a plain View.
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
    target.storenameTvDetails = Utils.findRequiredViewAsType(source, R.id.storename_tv_details, "field 'storenameTvDetails'", TextView.class);
    target.numberTvDetails = Utils.findRequiredViewAsType(source, R.id.number_tv_details, "field 'numberTvDetails'", TextView.class);
    target.tvTimeDetails = Utils.findRequiredViewAsType(source, R.id.tv_time_details, "field 'tvTimeDetails'", TextView.class);
    target.tvTotalDetails = Utils.findRequiredViewAsType(source, R.id.tv_total_details, "field 'tvTotalDetails'", TextView.class);
    target.pulllistDetails = Utils.findRequiredViewAsType(source, R.id.pulllist_details, "field 'pulllistDetails'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind throws instead of clearing a target that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind hits the check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.ivLeftBar = null;
    target.ivStatusTitle = null;
    target.tvTitle = null;
    target.viewTitleLine = null;
    target.storenameTvDetails = null;
    target.numberTvDetails = null;
    target.tvTimeDetails = null;
    target.tvTotalDetails = null;
    target.pulllistDetails = null;
  }
}
