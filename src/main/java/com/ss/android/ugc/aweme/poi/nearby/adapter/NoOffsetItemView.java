package com.ss.android.ugc.aweme.poi.nearby.adapter;

/**
 * Marks an item view that StaggeredGridItemDecoration leaves without offsets.
 */
public interface NoOffsetItemView {
}
