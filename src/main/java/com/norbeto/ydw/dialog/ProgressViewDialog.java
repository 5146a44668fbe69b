/*
 * Shows a frameless progress dialog with a spinning image and optional text, keeping one shared
 * instance in a static field. Callers use the static show overloads. They remove any fragment
 * already under the dialog tag, reuse or create the instance, set whether it can be cancelled, and
 * add it through a state-loss-tolerant transaction. dismissDialog closes and clears that shared
 * instance. A cancel by the user reaches the listener only if cancelling was allowed at show time.
 */
package com.norbeto.ydw.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.norbeto.ydw.R;

/**
 * 自定义提示框
 */
public class ProgressViewDialog extends DialogFragment {

    /**
     * Shared across all callers, so only one progress dialog is tracked at a time. It is cleared
     * by dismissDialog.
     */
    private static ProgressViewDialog mDialog;
    /**
     * Bundle key for the prompt text.
     */
    private static final String CONTENT = "dialog_progress_content";
    /**
     * 弹窗的名字
     */
    private static final String NAME = ProgressViewDialog.class.getSimpleName();

    /**
     * Set only when the dialog is cancelable. Otherwise it keeps whatever value it already had.
     */
    private DialogCancelListener mCancelListener;


    /**
     * Prompt text shown by onCreateView. It may be null, which leaves the text view empty.
     */
    String content;
    View layout;

    /**
     * 销毁弹窗
     */
    public static void dismissDialog() {
        if (mDialog != null) {
            try {
                // dismissAllowingStateLoss lets this run after the host has saved its state. The
                // reference is cleared only if dismissal did not throw.
                mDialog.dismissAllowingStateLoss();
                mDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建可以取消的对话框，但是没有内容提示
     *
     * @param manager
     * @return
     */
    public static ProgressViewDialog show(FragmentManager manager) {
        return show(manager, null, true);
    }

    /**
     * 创建一个默认提示的对话框，但是是否可以取消，我们需要指定
     *
     * @param manager
     * @param cancel  是否可以取消
     * @return
     */
    public static ProgressViewDialog show(FragmentManager manager, boolean cancel) {
        return show(manager, null, cancel);
    }

    @Deprecated
    /**
     * 弹出一个对话框
     * @param manager
     * @param content
     * @param cancel 是否可以取消
     *
     * @return
     */
    public static ProgressViewDialog show(FragmentManager manager, String content, boolean cancel) {
        return show(manager, content, cancel, null);
    }

    /**
     * 弹出一个对话框
     *
     * @param manager
     * @param content        显示内容
     * @param cancel         是否可以取消
     * @param cancelListener 取消接口
     * @return
     */
    public static ProgressViewDialog show(FragmentManager manager, String content, boolean cancel, DialogCancelListener cancelListener) {

        // The old fragment is removed first so that two dialogs never sit under the same tag.
        removeIfExist(manager);
        // Returns the existing static instance if it was not dismissed, so its fields are
        // overwritten rather than starting fresh.
        mDialog = newInstance();
        mDialog.content = content;
        mDialog.setCancelable(cancel);
        if (cancel) {
            mDialog.mCancelListener = cancelListener;
        }
        if (!TextUtils.isEmpty(content)) {
            Bundle b = new Bundle();
            b.putString(CONTENT, content);
        }
        // Goes through the overridden show below, which commits with state loss allowed.
        mDialog.show(manager, NAME);

        return mDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment directly instead of using the default show, so calling it after
        // onSaveInstanceState does not throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();

    }

    /**
     * 删除
     *
     * @param manager
     */
    private static void removeIfExist(FragmentManager manager) {

        // Looks up by the class's simple name, the same tag used when showing.
        Fragment dialog = manager.findFragmentByTag(NAME);
        if (dialog != null) {
            manager.beginTransaction().remove(dialog).commitAllowingStateLoss();
        }
    }

    /**
     * 进行单例的创建
     *
     * @return
     */
    public static ProgressViewDialog newInstance() {
        // Creates the instance and applies the no-frame style only on first use. Later calls
        // return the stored one unchanged.
        if (mDialog == null) {
            mDialog = new ProgressViewDialog();
            mDialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
        }
        return mDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A null listener means either none was given or cancelling was off, so cancelling then
        // only closes the dialog.
        if (mCancelListener != null) {
            mCancelListener.onCancelDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.dialog_progress, container, false);

        // Spins a full turn about the image's centre. It repeats forever at 3000 ms per turn with
        // linear speed, so the rotation runs at a constant pace.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(3000);
        layout.findViewById(R.id.progress_image).setAnimation(animation);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(CONTENT)) {
            ((TextView) layout.findViewById(R.id.progress_txt)).setText(content);
        }

        // updateProgressText relies on layout being inflated, so it can only be called once
        // onCreateView has run.
        updateProgressText(content);
        return layout;
    }

    /**
     * 更新进度
     *
     * @param content
     */
    public void updateProgressText(String content) {
        ((TextView) layout.findViewById(R.id.progress_txt)).setText(content);

    }

}
