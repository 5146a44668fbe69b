/*
 * Binds the three views of a ViewHolderItem2 for ButterKnife and clears them again later. Each
 * view is looked up by id in source and must exist with the given type. The portrait and name ids
 * are the same ones the ViewHolderItem1 binding uses, so both layouts must define them. unbind
 * clears the fields once and throws IllegalStateException if it is called again.
 */
package com.norbeto.ydw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbeto.ydw.R;

public class ClientContactsAdapter$ViewHolderItem2_ViewBinding implements Unbinder {
  private ClientContactsAdapter.ViewHolderItem2 target;

  @UiThread
  public ClientContactsAdapter$ViewHolderItem2_ViewBinding(ClientContactsAdapter.ViewHolderItem2 target,
      View source) {
    this.target = target;

    target.tvItem2Line = Utils.findRequiredViewAsType(source, R.id.tv_item2_line, "field 'tvItem2Line'", TextView.class);
    target.ivItem1Portrait = Utils.findRequiredViewAsType(source, R.id.iv_item1_portrait, "field 'ivItem1Portrait'", ImageView.class);
    target.tvItem1Name = Utils.findRequiredViewAsType(source, R.id.tv_item1_name, "field 'tvItem1Name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientContactsAdapter.ViewHolderItem2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItem2Line = null;
    target.ivItem1Portrait = null;
    target.tvItem1Name = null;
  }
}
