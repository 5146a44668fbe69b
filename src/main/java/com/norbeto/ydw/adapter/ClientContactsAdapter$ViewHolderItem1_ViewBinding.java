/*
 * Binds the five views of a ViewHolderItem1 for ButterKnife and clears them again later. The
 * constructor looks up each view by id in source and assigns it to the matching holder field, and
 * it fails if a view is missing or has another type. unbind sets those fields to null once; a
 * second call throws IllegalStateException.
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

public class ClientContactsAdapter$ViewHolderItem1_ViewBinding implements Unbinder {
  private ClientContactsAdapter.ViewHolderItem1 target;

  @UiThread
  public ClientContactsAdapter$ViewHolderItem1_ViewBinding(ClientContactsAdapter.ViewHolderItem1 target,
      View source) {
    this.target = target;

    // The description string names the field in the error that is raised when the id is missing or
    // has the wrong type.
    target.ivItem1Portrait = Utils.findRequiredViewAsType(source, R.id.iv_item1_portrait, "field 'ivItem1Portrait'", ImageView.class);
    target.tvItem1Name = Utils.findRequiredViewAsType(source, R.id.tv_item1_name, "field 'tvItem1Name'", TextView.class);
    target.tvItem1Comany = Utils.findRequiredViewAsType(source, R.id.tv_item1_comany, "field 'tvItem1Comany'", TextView.class);
    target.tvIetm1Time = Utils.findRequiredViewAsType(source, R.id.tv_ietm1_time, "field 'tvIetm1Time'", TextView.class);
    target.tvItem1Line = Utils.findRequiredViewAsType(source, R.id.tv_item1_line, "field 'tvItem1Line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientContactsAdapter.ViewHolderItem1 target = this.target;
    // target is set to null before the fields are cleared, so this check is what rejects a
    // repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItem1Portrait = null;
    target.tvItem1Name = null;
    target.tvItem1Comany = null;
    target.tvIetm1Time = null;
    target.tvItem1Line = null;
  }
}
