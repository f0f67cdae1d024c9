/*
 * Widget that is also a LifecycleOwner, driving its own LifecycleRegistry from the widget
 * callbacks so that LiveData and DataCenter observers can be bound to the widget's lifetime. On
 * the way up, the widget's own handling runs before the event is dispatched. On the way down, the
 * event is dispatched first, so observers see ON_DESTROY and are detached before the base
 * onDestroy clears the ViewModelStore.
 */
package com.ss.android.ugc.aweme.arch.widgets.base;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class LifecycleOwnerWidget extends Widget implements LifecycleOwner {
    LifecycleRegistry registry = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);

    }

    @CallSuper
    @Override
    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }
}
