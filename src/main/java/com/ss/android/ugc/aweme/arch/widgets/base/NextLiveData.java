/*
 * MutableLiveData that counts every setValue in a version number and wraps each observer so that
 * it only receives values set after it subscribed, unless it is sticky. Wrappers live in a map
 * keyed by the caller's observer, which makes repeat registrations no-ops and lets removeObserver
 * accept either the observer or its wrapper. observe and observeForever both route through
 * observeWithVersion with sticky off, and postValue funnels into setValue on the main thread.
 */
package com.ss.android.ugc.aweme.arch.widgets.base;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public class NextLiveData<T> extends MutableLiveData {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * -1 means nothing has been set yet, and the first setValue makes it 0.
     */
    private int version = -1;
    private Map<Observer, VersionObserver<T>> wrappers = new HashMap<>();

    @Override
    @MainThread
    public void observeForever(@NonNull Observer observer) {
        observeWithVersion(observer, false);
    }

    @Override
    public void postValue(@Nullable final Object value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setValue(((T) value));
            }
        });
    }

    @Override
    @MainThread
    public void setValue(@Nullable Object value) {
        // The version is raised before dispatch, so wrappers compare against the new version
        // during this delivery.
        version++;
        super.setValue(((T) value));
    }

    @Override
    public void removeObserver(@NonNull Observer observer) {
        VersionObserver<T> wrapped = wrappers.remove(observer);
        if (wrapped != null) {
            super.removeObserver(wrapped);
        } else {
            // When a wrapper is passed instead, the map is searched by value to find and drop its
            // entry.
            if (observer instanceof VersionObserver) {
                Observer key = null;
                for (Map.Entry<Observer, VersionObserver<T>> entry : wrappers.entrySet()) {
                    if (observer.equals(entry.getValue())) {
                        key = entry.getKey();
                        super.removeObserver(observer);
                        break;
                    }
                }
                if (key != null) {
                    wrappers.remove(key);
                }
            }
        }
    }

    @Override
    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer observer) {
        observeWithVersion(owner, observer, false);
    }

    @MainThread
    public void observeWithVersion(@NonNull Observer<T> observer, boolean all) {
        // A second registration of the same observer is ignored, even with a different owner or
        // sticky flag.
        if (wrappers.containsKey(observer)) {
            return;
        }
        VersionObserver<T> wrapped = new VersionObserver<T>(version, (Observer) observer, all);
        wrappers.put(observer, wrapped);
        super.observeForever(wrapped);
    }


    @MainThread
    public void observeWithVersion(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer, boolean all) {
        if (wrappers.containsKey(observer)) {
            return;
        }
        VersionObserver<T> wrapped = new VersionObserver<T>(version, (Observer) observer, all);
        wrappers.put(observer, wrapped);
        super.observe(owner, wrapped);
    }


    private class VersionObserver<R> implements Observer<R> {
        /**
         * Example: one value has been set, so version is 0 and a new observer gets startVersion 0.
         * LiveData replays that value on activation, but 0 < 0 fails, so it is skipped. The next
         * setValue raises version to 1, and that value is delivered.
         */
        private int startVersion;
        private Observer<R> observer;
        private boolean sticky;

        @Override
        public void onChanged(@Nullable R t) {
            // Values set before registration are skipped unless sticky.
            if (sticky || startVersion < version) {
                observer.onChanged(t);
            }
        }

        VersionObserver(int startVersion, Observer<R> observer, boolean sticky) {
            this.startVersion = startVersion;
            this.observer = observer;
            this.sticky = sticky;
        }
    }
}
