/*
 * Handler that follows a lifecycle: onStateChanged records the owner, and on ON_DESTROY release
 * drops every queued message and callback and then removes this observer.
 */
package com.ss.android.ugc.aweme.base;

import android.os.Handler;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * 安全Handler,防止生命周期引起的内存泄露等问题
 **/
public class SafeHandler extends Handler implements GenericLifecycleObserver {
    private LifecycleOwner lifecycleOwner;


    public void release() {
        // The null token removes all pending callbacks and messages, not just those with a
        // matching token.
        removeCallbacksAndMessages(null);
        unbindLifecycle();
    }


    private void unbindLifecycle() {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
            lifecycleOwner = null;
        }
    }


    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        this.lifecycleOwner = lifecycleOwner;
        switch (event) {
            case ON_DESTROY:
                release();
                break;
        }
    }
}
