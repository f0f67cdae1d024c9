/*
 * RecyclerView holder that keeps the context and item view it was built with, plus an empty view
 * cache; the static create method only forwards to the constructor.
 */
package com.ss.android.ugc.aweme.shortvideo.widget.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View view;
    private SparseArray<View> views;


    public ViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.view = view;
        this.views = new SparseArray<View>();
    }

    public static ViewHolder create(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

}
