package com.bytedance.ultraman.uikits.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A load-more list over a list of items.
 */
public abstract class KyBaseAdapter<T> extends KyLoadMoreRecyclerViewAdapter {
    protected List<T> mItems = new ArrayList<>();

    public List<T> getItems() {
        return mItems;
    }

    public void setItems(List<T> items) {
        mItems = items;
    }

    public List<T> getData() {
        return mItems;
    }

    /** Replaces the items; null clears them. */
    public void setData(List<T> list) {
        mItems = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        int start = mItems.size();
        mItems.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getBasicItemCount() {
        return mItems == null ? 0 : mItems.size();
    }
}
