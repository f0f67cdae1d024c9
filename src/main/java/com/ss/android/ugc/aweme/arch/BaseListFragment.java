/*
 * Abstract fragment that inflates a layout, subscribes itself to up to three DataCenter keys and
 * builds its list presenter. In onViewCreated the keys are subscribed first, the presenter is
 * created from the root view next, and subclass setup runs last, so setupViews can use both
 * dataCenter and listView.
 */
package com.ss.android.ugc.aweme.arch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter;
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent;
import com.ss.android.ugc.aweme.arch.widgets.base.ViewModelHelper;
import com.ss.android.ugc.aweme.base.fragment.AmeBaseFragment;

public abstract class BaseListFragment<T> extends AmeBaseFragment
        implements Observer<DataEvent> {
    protected ListPresenter<T> listView;
    protected DataCenter dataCenter;

    protected void subscribeKeys() {
        if (dataCenter == null) {
            // An existing DataCenter is reused. Otherwise the shared one is taken from this
            // fragment's ViewModelProvider with the fragment as lifecycle owner, so observations
            // end with the fragment.
            dataCenter = DataCenter.of(ViewModelHelper.getViewModelProvider(this), this);
        }
        // A null or empty key is skipped, so a subclass can return null for keys it does not use.
        if (!TextUtils.isEmpty(getDataKey())) {
            dataCenter.observe(getDataKey(), this);
        }
        if (!TextUtils.isEmpty(getExtraKey())) {
            dataCenter.observe(getExtraKey(), this);
        }
        if (!TextUtils.isEmpty(getMoreKey())) {
            dataCenter.observe(getMoreKey(), this);
        }
    }

    protected abstract ListPresenter<T> createListView(View rootView);

    protected void bindListView(View rootView) {
        listView = createListView(rootView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscribeKeys();
        bindListView(view);
        setupViews();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    protected abstract void setupViews();

    protected abstract String getDataKey();

    protected abstract String getExtraKey();

    protected abstract String getMoreKey();
}
