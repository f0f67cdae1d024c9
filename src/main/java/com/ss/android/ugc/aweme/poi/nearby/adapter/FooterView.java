package com.ss.android.ugc.aweme.poi.nearby.adapter;

/**
 * Marks the footer view of the nearby grid, which CardStaggeredGridItemDecoration leaves without
 * offsets.
 */
public interface FooterView {
}
