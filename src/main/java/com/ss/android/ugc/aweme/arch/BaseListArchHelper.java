/*
 * Routes observed DataEvents to a ListPresenter by matching each event key against the three
 * action names given at construction. Refresh and load-more keys ask the presenter to fetch. The
 * data key instead reads stored ActionParams from the DataCenter and passes the list and has-more
 * flag on. listView and dataCenter are not set here and must be assigned before events arrive.
 */
package com.ss.android.ugc.aweme.arch;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter;
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent;

import java.util.List;

public class BaseListArchHelper<T> implements Observer {
    protected ListPresenter<T> listView;
    private ActionNames<T> actionNames;
    protected DataCenter dataCenter;

    public interface ActionNames<T> {
        String getRefreshAction();

        String getLoadMoreAction();

        String getDataAction();
    }

    public BaseListArchHelper(ActionNames<T> actionNames) {
        this.actionNames = actionNames;
    }

    @Override
    public void onChanged(@Nullable Object dataEvent) {
        dispatch((DataEvent) dataEvent);
    }

    /**
     * Accepts either flag form: Integer 1 or Boolean true gives true, and any other value,
     * including null or Integer 2, gives false.
     */
    private boolean toBoolean(Object o) {
        if (o instanceof Integer) {
            return ((int) o) == 1;
        }
        if (o instanceof Boolean) {
            return (boolean) o;
        }
        return false;
    }

    public void dispatch(@Nullable DataEvent dataEvent) {
        // Events are dropped while no presenter is attached or the key is empty.
        if (listView == null || dataEvent == null || TextUtils.isEmpty(dataEvent.getKey())) {
            return;
        }
        String key = dataEvent.getKey();
        if (TextUtils.equals(key, actionNames.getRefreshAction())) {
            if (dataEvent.getValue() != Integer.valueOf(0)) {
                listView.refresh();
            }
        } else if (TextUtils.equals(key, actionNames.getLoadMoreAction())) {
            if (dataEvent.getValue() != Integer.valueOf(0)) {
                listView.loadMore();
            }
        } else if (TextUtils.equals(key, actionNames.getDataAction())) {
            // The payload comes from the DataCenter under the data action name, not from the event
            // value.
            ActionParams actionParams = dataCenter.get(actionNames.getDataAction());
            int type = (int) actionParams.get("action_type");
            // An action_type of 1 replaces the list and 2 appends to it; other types are ignored.
            if (type == 1) {
                List<T> data = actionParams.get("list_data");
                boolean hasMore = toBoolean(actionParams.get("list_hasmore"));
                listView.refreshData(data, hasMore);
            } else if (type == 2) {
                List<T> data = actionParams.get("list_data");
                boolean hasMore = toBoolean(actionParams.get("list_hasmore"));
                listView.loadMoreData(data, hasMore);
            }
        }
    }
}
