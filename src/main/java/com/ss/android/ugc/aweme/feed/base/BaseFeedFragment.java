/*
 * Adds two optional setup steps to fragment views: ButterKnife binding and event bus registration.
 * onViewCreated binds views and registers when enabled, and onDestroyView unregisters by asking
 * the same question again. Subclasses pick the steps by overriding the two should methods.
 */
package com.ss.android.ugc.aweme.feed.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.ss.android.ugc.aweme.utils.EventBusHelper;
import com.ss.android.ugc.common.component.fragment.BaseFragmentComponent;

public abstract class BaseFeedFragment extends BaseFragmentComponent {
    /**
     * Subclasses return true to opt in; the value must be the same in onViewCreated and
     * onDestroyView, or registration and unregistration fall out of step.
     */
    public boolean shouldRegisterEventBus() {
        return false;
    }

    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (shouldBindButterKnife()) {
            ButterKnife.bind(this, view);
        }
        if (shouldRegisterEventBus()) {
            EventBusHelper.register(this);
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        if (shouldRegisterEventBus()) {
            EventBusHelper.unregister(this);
        }
    }

    /**
     * Binding is on by default; a subclass that binds views itself returns false.
     */
    public boolean shouldBindButterKnife() {
        return true;
    }
}
