/*
 * Gives each item in a StaggeredGridLayoutManager-based RecyclerView its spacing. Items in even
 * spans get horizontalSpacing on the left and 2 on the right, and odd spans get the mirror, so
 * neighbouring columns share a narrow inner gap. Views of type NoOffsetItemView get no offsets.
 */
package com.ss.android.ugc.aweme.poi.nearby.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ss.android.ugc.aweme.base.utils.StringValue;

public class StaggeredGridItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;

    private int topSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (view instanceof NoOffsetItemView) {
            // This view type gets no offsets
            return;
        }

        // Requires a StaggeredGridLayoutManager, since layout params of any other type fail this
        // cast.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        // Example: the item in span 0 gets left = dpToPx(horizontalSpacing) and right =
        // dpToPx(2.0), and the span 1 item gets the reverse.
        if (params.getSpanIndex() % 2 == 0) {
            outRect.left = StringValue.dpToPx(horizontalSpacing);
            outRect.right = StringValue.dpToPx(2.0);
        } else {
            outRect.left = StringValue.dpToPx(2.0);
            outRect.right = StringValue.dpToPx(horizontalSpacing);
        }

        // Only spans 0 and 1 get a top offset. topSpacing is used as is, without the dpToPx
        // conversion applied to the horizontal values.
        if (params.getSpanIndex() == 0 || params.getSpanIndex() == 1) {
            outRect.top = topSpacing;
        } else  {
            outRect.top = 0;
        }
    }
}
