/*
 * Fills ClientActivity's @BindView fields. The constructor looks up each id in the source view and
 * assigns it to the field, and unbind clears them again. The one-argument constructor uses the
 * window's decor view, so the content view must already be set.
 */
package com.norbeto.ydw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbeto.ydw.R;

public class ClientActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, and a null value marks the bindings as cleared.
     */
    private ClientActivity target;

    @UiThread
    public ClientActivity_ViewBinding(ClientActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClientActivity_ViewBinding(ClientActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // from the layout or the view has a different type.
        target.tvHomeContent = Utils.findRequiredViewAsType(source, R.id.tv_home_content, "field 'tvHomeContent'", TextView.class);
        target.rbHomeKind = Utils.findRequiredViewAsType(source, R.id.rb_home_kind, "field 'rbHomeKind'", RadioButton.class);
        target.rbHomeFriend = Utils.findRequiredViewAsType(source, R.id.rb_home_friend, "field 'rbHomeFriend'", RadioButton.class);
        target.rbHomeClient = Utils.findRequiredViewAsType(source, R.id.rb_home_client, "field 'rbHomeClient'", RadioButton.class);
        target.rbHomeMe = Utils.findRequiredViewAsType(source, R.id.rb_home_me, "field 'rbHomeMe'", RadioButton.class);
        target.rgHomeTab = Utils.findRequiredViewAsType(source, R.id.rg_home_tab, "field 'rgHomeTab'", RadioGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ClientActivity target = this.target;
        // A second call to unbind throws, because the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released while the activity object is still
        // referenced.
        target.tvHomeContent = null;
        target.rbHomeKind = null;
        target.rbHomeFriend = null;
        target.rbHomeClient = null;
        target.rbHomeMe = null;
        target.rgHomeTab = null;
    }
}
