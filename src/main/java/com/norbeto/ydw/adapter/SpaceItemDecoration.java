/*
 * Gives every RecyclerView item a fixed gap underneath by setting only the bottom offset of each
 * item.
 */
package com.norbeto.ydw.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView条目间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels added below each item.
     */
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
