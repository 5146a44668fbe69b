/*
 * Butter Knife binding for ProductDetailsActivity. It looks up nine product text views and four
 * title-bar views in the source view, assigns each to the matching activity field, and unbind sets
 * all thirteen back to null.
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

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  private ProductDetailsActivity target;

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, and the quoted field
    // name appears in that error; fields bound before a failure stay set.
    target.tvNormalname = Utils.findRequiredViewAsType(source, R.id.tv_normalname, "field 'tvNormalname'", TextView.class);
    target.tvProductname = Utils.findRequiredViewAsType(source, R.id.tv_productname, "field 'tvProductname'", TextView.class);
    target.tvPack = Utils.findRequiredViewAsType(source, R.id.tv_pack, "field 'tvPack'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvRetailPraice = Utils.findRequiredViewAsType(source, R.id.tv_retail_praice, "field 'tvRetailPraice'", TextView.class);
    target.tvZhishu = Utils.findRequiredViewAsType(source, R.id.tv_zhishu, "field 'tvZhishu'", TextView.class);
    target.tvProduction = Utils.findRequiredViewAsType(source, R.id.tv_production, "field 'tvProduction'", TextView.class);
    target.tvGongying = Utils.findRequiredViewAsType(source, R.id.tv_gongying, "field 'tvGongying'", TextView.class);
    target.ivLeftBar = Utils.findRequiredViewAsType(source, R.id.iv_left_bar, "field 'ivLeftBar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivStatusTitle = Utils.findRequiredViewAsType(source, R.id.iv_status_title, "field 'ivStatusTitle'", ImageView.class);
    // The title divider is bound as a plain View, without a type check.
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // Throws on a second call, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views; after unbind every one of these fields reads
    // null.
    target.tvNormalname = null;
    target.tvProductname = null;
    target.tvPack = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.tvRetailPraice = null;
    target.tvZhishu = null;
    target.tvProduction = null;
    target.tvGongying = null;
    target.ivLeftBar = null;
    target.tvTitle = null;
    target.ivStatusTitle = null;
    target.viewTitleLine = null;
  }
}
