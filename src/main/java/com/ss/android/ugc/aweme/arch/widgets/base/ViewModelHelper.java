/*
 * Builds androidx ViewModelProviders for a fragment or activity. The two-argument form keeps
 * models in another store but still creates them with the fragment's default factory, and falls
 * back to the fragment's own store when no store is given; the getViewModelProvider methods only
 * forward to of.
 */
package com.ss.android.ugc.aweme.arch.widgets.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * ViewModelProviders for a fragment or activity, optionally over another store (a list item's
 * own store), with the host's default factory.
 */
public class ViewModelHelper {
    public static ViewModelProvider of(Fragment fragment) {
        return new ViewModelProvider(fragment);
    }

    public static ViewModelProvider of(FragmentActivity activity) {
        return new ViewModelProvider(activity);
    }

    public static ViewModelProvider of(Fragment fragment, ViewModelStoreOwner storeOwner) {
        if (storeOwner == null) {
            return of(fragment);
        }
        // The fragment supplies only the factory; models made here are kept and cleared with
        // storeOwner's store, not the fragment's.
        return new ViewModelProvider(storeOwner, fragment.getDefaultViewModelProviderFactory());
    }

    public static ViewModelProvider getViewModelProvider(Fragment fragment) {
        return of(fragment);
    }

    public static ViewModelProvider getViewModelProvider(Fragment fragment, ViewModelStoreOwner storeOwner) {
        return of(fragment, storeOwner);
    }
}
