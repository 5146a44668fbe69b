/*
 * Butter Knife binding for ContactsFragment. The constructor looks up the pull-to-refresh
 * expandable list in the given view and stores it in the fragment, throwing if it is missing or of
 * another type; unbind clears that field.
 */
package com.norbeto.ydw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.norbeto.ydw.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    target.expandContacts = Utils.findRequiredViewAsType(source, R.id.expand_contacts, "field 'expandContacts'", PullToRefreshExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandContacts = null;
  }
}
