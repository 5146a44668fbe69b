/*
 * Binds the views of a RegisterChooseActivity layout to that activity's fields and clears them
 * again, following ButterKnife's Unbinder contract. A constructor looks up ten view ids under a
 * source view. It checks that each view is present and of the expected widget type, then assigns
 * it to the matching field on the target. unbind later nulls those same fields and drops the
 * target, so each binding can be cleared once only.
 */
package com.norbeto.ydw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbeto.ydw.R;

public class RegisterChooseActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind knows which activity to clear; set to null by unbind, which marks this binding
   * as spent.
   */
  private RegisterChooseActivity target;

  @UiThread
  public RegisterChooseActivity_ViewBinding(RegisterChooseActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterChooseActivity_ViewBinding(RegisterChooseActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an error naming the field in the description string
    // when the id is absent or the view has another type, so a layout missing any of these ids
    // stops binding here.
    target.btServeChoose = Utils.findRequiredViewAsType(source, R.id.bt_serve_choose, "field 'btServeChoose'", Button.class);
    target.btProcurementChoose = Utils.findRequiredViewAsType(source, R.id.bt_procurement_choose, "field 'btProcurementChoose'", Button.class);
    target.btProvisionChoose = Utils.findRequiredViewAsType(source, R.id.bt_provision_choose, "field 'btProvisionChoose'", Button.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
    target.llChooseCompany = Utils.findRequiredViewAsType(source, R.id.ll_choose_company, "field 'llChooseCompany'", LinearLayout.class);
    target.cbProduct = Utils.findRequiredViewAsType(source, R.id.cb_product, "field 'cbProduct'", CheckBox.class);
    target.cbManage = Utils.findRequiredViewAsType(source, R.id.cb_manage, "field 'cbManage'", CheckBox.class);
    target.ivLeftBar = Utils.findRequiredViewAsType(source, R.id.iv_left_bar, "field 'ivLeftBar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterChooseActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views; this list must match the
    // ten fields assigned in the constructor.
    target.btServeChoose = null;
    target.btProcurementChoose = null;
    target.btProvisionChoose = null;
    target.activityMain = null;
    target.llChooseCompany = null;
    target.cbProduct = null;
    target.cbManage = null;
    target.ivLeftBar = null;
    target.tvTitle = null;
    target.rl_title = null;
  }
}
