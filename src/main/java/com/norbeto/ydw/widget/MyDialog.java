/*
 * Builds a styled dialog with a title, a message and up to two buttons. The Builder collects the
 * texts and listeners. create then inflates dialog_my, fills in the texts, wires each button
 * through bindButton and installs the key listener before setting the content view. Callers show
 * the returned dialog themselves.
 */
package com.norbeto.ydw.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norbeto.ydw.R;

/**
 * 标题、内容和两个按钮的对话框（版本更新用）
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Every field stays null until its setter runs. Any button left without text is hidden when
     * the dialog is created.
     */
    public static class Builder {
        private final Context context;
        private String title, message, positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private DialogInterface.OnKeyListener onKeyListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setOnkeyListener(DialogInterface.OnKeyListener listener) {
            onKeyListener = listener;
            return this;
        }

        public MyDialog create() {
            final MyDialog dialog = new MyDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_my, null);
            ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
            ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
            bindButton(dialog, (Button) view.findViewById(R.id.bt_dialog_positive), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) view.findViewById(R.id.bt_dialog_negative), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // When no key listener was set, null is passed through, so no key handler is
            // installed.
            dialog.setOnKeyListener(onKeyListener);
            dialog.setContentView(view);
            return dialog;
        }

        private void bindButton(final MyDialog dialog, Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
            // A button with no text is removed from the layout. For example, setting only the
            // positive button gives a dialog with a single button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A given listener receives the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE,
                    // and the dialog stays open unless the listener dismisses it. Without a
                    // listener, the click only dismisses.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
