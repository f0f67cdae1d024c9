/*
 * Watches flings on a RecyclerView and, when the fling looks likely to reach the end of the list,
 * asks a PreloadCallback to load more. onFling hands the vertical velocity to shouldPreload.
 * shouldPreload reads the visible positions from the view's layout manager and divides the
 * velocity by the first visible child's height to estimate how far the fling will travel, counted
 * in items for a linear list or in rows for a grid. It then compares that reach with what remains.
 * The grid span count and the staggered position arrays are cached on the first fling and reused
 * afterwards.
 */
package com.ss.android.ugc.aweme.feed.listener;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class OnRecyclerViewFlingListener extends RecyclerView.OnFlingListener {
    /**
     * Receives the capability check, the preload request and the disable call.
     */
    PreloadCallback callback;
    /**
     * Sized once to the span count and refilled on every fling, which avoids allocating a new
     * array each time.
     */
    private int[] firstVisiblePositions;
    private int[] lastVisiblePositions;
    private boolean preload = true;
    private int preloadCount = 0;
    /**
     * Holds the span count for grid layouts, cached on the first fling; -1 means items are counted
     * singly, as in a linear list.
     */
    private int row = -1;
    /**
     * Despite its name this holds the RecyclerView itself; its current layout manager is looked up
     * again on each fling.
     */
    RecyclerView layoutManager;

    public void tryPreload() {
        // If the callback says no more can be loaded, preloading is switched off through the
        // callback rather than requested.
        if (this.callback.canPreload()) {
            this.callback.preload();
        } else {
            this.callback.setPreloadEnabled(false);
        }
    }

    public void setPreloadCount(int preloadCount) {
        this.preloadCount = preloadCount;
    }

    /**
     * Returns true when the estimated landing position is close to the end. For example, a
     * velocity of 3000 with 500px items reaches 6 items past the last visible one.
     */
    private boolean shouldPreload(int velocityY) {
        if (!this.preload) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = this.layoutManager.getLayoutManager();
        int firstVisiblePosition;
        int lastVisiblePosition;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
            if (this.row == -1) {
                this.row = gridLayoutManager.getSpanCount();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            if (this.row == -1) {
                this.row = staggeredGridLayoutManager.getSpanCount();
            }
            if (this.firstVisiblePositions == null) {
                this.firstVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
            }
            if (this.lastVisiblePositions == null) {
                this.lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
            }
            // Each array gets one position per span; the first span's first entry and the last
            // span's last entry stand in for the visible range.
            staggeredGridLayoutManager.findFirstVisibleItemPositions(this.firstVisiblePositions);
            staggeredGridLayoutManager.findLastVisibleItemPositions(this.lastVisiblePositions);
            firstVisiblePosition = this.firstVisiblePositions[0];
            int[] iArr = this.lastVisiblePositions;
            lastVisiblePosition = iArr[iArr.length - 1];
        } else {
            throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }
        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();
        // With no laid-out children there is nothing to measure, so the method returns false.
        if (childCount > 0) {
            View findViewByPosition = layoutManager.findViewByPosition(firstVisiblePosition);
            int height = findViewByPosition != null ? findViewByPosition.getHeight() : 0;
            // A missing or zero-height first view would make the velocity division impossible, so
            // the method bails out.
            if (height == 0) {
                return false;
            }
            int row = this.row;
            if (row == -1) {
                row = this.preloadCount;
                // An unset or out-of-range threshold is replaced by 2.
                if (row <= 0 || row > itemCount) {
                    this.preloadCount = 2;
                }
                // Example: last visible 10, 20 items, threshold 2, velocity 5000, height 500 gives
                // 10 + 10 = 20 >= 18, so preload.
                if (((velocityY / height) + lastVisiblePosition) >= itemCount - this.preloadCount) {
                    StringBuilder stringBuilder = new StringBuilder("lastVisibleItemPosition = [");
                    stringBuilder.append(lastVisiblePosition);
                    stringBuilder.append("], totalItemCount = [");
                    stringBuilder.append(itemCount);
                    stringBuilder.append("]");
                    Log.d("Preload", stringBuilder.toString());
                    return true;
                }
            } else {
                // Converts items to rows using integer division. For example, 40 items with span 2
                // gives 20 rows, and last visible position 25 falls in row 12.
                itemCount /= row;
                int currentRow = lastVisiblePosition / row;
                // Keeps a fixed margin of 3 rows. With velocity 1500 and height 300, the sum is 12
                // + 5 + 3 = 20 >= 20, so preload.
                if (((velocityY / height) + currentRow) + 3 >= itemCount) {
                    StringBuilder stringBuilder2 = new StringBuilder("rows = [");
                    stringBuilder2.append(itemCount);
                    stringBuilder2.append("], currentRows = [");
                    stringBuilder2.append(currentRow);
                    stringBuilder2.append("]");
                    Log.d("Preload", stringBuilder2.toString());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always returns false, so RecyclerView still performs its own fling after this check.
     */
    public boolean onFling(int velocityX, int velocityY) {
        if (shouldPreload(velocityY)) {
            tryPreload();
        }
        return false;
    }

    public OnRecyclerViewFlingListener(RecyclerView recyclerView, PreloadCallback preloadCallback) {
        this.layoutManager = recyclerView;
        this.callback = preloadCallback;
    }
}
