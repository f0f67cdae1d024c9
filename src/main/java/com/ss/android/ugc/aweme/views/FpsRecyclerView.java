package com.ss.android.ugc.aweme.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView for lists whose scrolling smoothness is watched; it scrolls as a plain
 * RecyclerView.
 */
public class FpsRecyclerView extends RecyclerView {
    public FpsRecyclerView(Context context) {
        super(context);
    }

    public FpsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FpsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
