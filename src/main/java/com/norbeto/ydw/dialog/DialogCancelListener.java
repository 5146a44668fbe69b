/*
 * Callback that ProgressViewDialog invokes when the user cancels it.
 */
package com.norbeto.ydw.dialog;

/**
 * Dialog撤的回调接口
 */
public interface DialogCancelListener {
    public void onCancelDialog();
}
