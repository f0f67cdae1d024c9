/*
 * Base class for a screen component that can be registered as a LifecycleObserver on a host
 * lifecycle and follows its create, start, resume, pause, stop and destroy callbacks. It keeps its
 * own ViewModelStore, created on first request and cleared on destroy, and flags itself as created
 * or destroyed in those callbacks. onViewBound, onActivityResult and getLayoutId are hooks with
 * empty or zero defaults.
 */
package com.ss.android.ugc.aweme.arch.widgets.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class Widget implements LifecycleObserver, ViewModelStoreOwner {

    private ViewModelStore viewModelStore;
    protected Context context;
    protected View rootView;
    protected View contentView;
    protected DataCenter dataCenter;
    private boolean isCreated;
    boolean isDestroyed;
    private ActivityProvider activityProvider;

    protected interface ActivityProvider {
        Activity getActivity();
    }

    protected Activity getActivity() {
        // setActivityProvider must be called first; without a provider this throws
        // NullPointerException.
        return activityProvider.getActivity();
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        isCreated = true;
        isDestroyed = false;
        // onViewBound runs from onCreate with contentView, so contentView must be assigned before
        // the create event reaches this widget.
        onViewBound(contentView);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        isCreated = false;
        isDestroyed = true;
        if (viewModelStore != null) {
            // Clearing calls onCleared on each ViewModel the store holds. The store object itself
            // is kept and is returned again if the widget is recreated.
            viewModelStore.clear();
        }
    }

    protected void setActivityProvider(ActivityProvider activityProvider) {
        this.activityProvider = activityProvider;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected void onViewBound(View rootView) {

    }

    @LayoutRes
    protected int getLayoutId() {
        return 0;
    }
}
