/*
 * Binds the search screen's six view fields by looking each id up in a source view, and unbind
 * clears them again. The two steps must run in that order: bind first, then unbind once.
 */
package com.norbeto.ydw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norbeto.ydw.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity so unbind can clear its fields. It becomes null after unbinding,
   * which marks the bindings as cleared.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the source, so the views must already be in the activity's
    // layout when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the message
    // names the quoted field.
    target.etSearchSale = Utils.findRequiredViewAsType(source, R.id.et_search_sale, "field 'etSearchSale'", EditText.class);
    target.tvCancaleSearch = Utils.findRequiredViewAsType(source, R.id.tv_cancale_search, "field 'tvCancaleSearch'", TextView.class);
    target.ivBgIcon = Utils.findRequiredViewAsType(source, R.id.iv_bg_icon, "field 'ivBgIcon'", ImageView.class);
    target.ivBgText = Utils.findRequiredViewAsType(source, R.id.iv_bg_text, "field 'ivBgText'", TextView.class);
    target.llSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_search_bg, "field 'llSearchBg'", LinearLayout.class);
    target.pulllistSearch = Utils.findRequiredViewAsType(source, R.id.pulllist_search, "field 'pulllistSearch'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchSale = null;
    target.tvCancaleSearch = null;
    target.ivBgIcon = null;
    target.ivBgText = null;
    target.llSearchBg = null;
    target.pulllistSearch = null;
  }
}
