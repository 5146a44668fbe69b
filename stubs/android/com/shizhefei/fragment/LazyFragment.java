/*
 * Stand-in for LazyFragment of the shizhefei ViewPagerIndicator library (not served by any registry): a Fragment whose
 * view is built in onCreateViewLazy only once it is visible to the user (at once outside a pager), with the *Lazy callbacks.
 */
package com.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {
    private LayoutInflater inflater;
    private Bundle savedInstanceState;
    private FrameLayout layout;
    private View contentView;
    private boolean created;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        layout = new FrameLayout(inflater.getContext());
        // Building always waits until the fragment is visible. The library's LazyFragment instead
        // reads a lazy-load flag from its arguments and builds at once when the flag is off; this
        // stub ignores that flag.
        if (getUserVisibleHint()) createLazy();
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && layout != null && !created) createLazy();
        else if (created && isVisibleToUser) onFragmentStartLazy();
        else if (created) onFragmentStopLazy();
    }

    private void createLazy() {
        created = true;
        onCreateViewLazy(savedInstanceState);
        onFragmentStartLazy();
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void setContentView(int layoutResID) {
        setContentView(inflater.inflate(layoutResID, layout, false));
    }

    protected void setContentView(View view) {
        layout.removeAllViews();
        layout.addView(view);
        contentView = view;
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (created) onResumeLazy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (created) onPauseLazy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (created) onDestroyViewLazy();
        created = false;
        contentView = null;
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onDestroyViewLazy() {
    }
}
