package com.ss.android.ugc.aweme.arch;

import java.util.List;

/**
 * A list view that BaseListArchHelper drives: it asks for pages and receives their data.
 */
public interface ListPresenter<T> {
    void refresh();

    void loadMore();

    void refreshData(List<T> data, boolean hasMore);

    void loadMoreData(List<T> data, boolean hasMore);
}
