/*
 * Builds a loading dialog: it inflates dialog_progress, sets its text to the given message and
 * wraps it in a Dialog with the dialog style. The caller shows and dismisses it.
 */
package com.norbeto.ydw.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norbeto.ydw.R;

/**
 * 加载中对话框
 */
public class CustomProgressDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        ((TextView) view.findViewById(R.id.progress_txt)).setText(msg);
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        return dialog;
    }
}
