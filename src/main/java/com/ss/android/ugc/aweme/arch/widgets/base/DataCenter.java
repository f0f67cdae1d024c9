/*
 * ViewModel that keeps the latest value for each string key and publishes changes through one
 * NextLiveData per key. put writes the map and notifies that key's live data if it exists. observe
 * creates the live data on demand, seeded with the stored value, and binds it to the lifecycle
 * owner set by of. Writes from background threads are re-posted to the main thread, and all values
 * and live data are dropped when the ViewModel is cleared.
 */
package com.ss.android.ugc.aweme.arch.widgets.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DataCenter extends ViewModel {
    private Map<String, Object> values = new HashMap<>();
    private Map<String, NextLiveData<DataEvent>> liveDatas = new HashMap<>();
    private LifecycleOwner lifecycleOwner;
    private Handler handler;

    @Override
    protected void onCleared() {
        values.clear();
        liveDatas.clear();
        lifecycleOwner = null;
    }

    private Thread mainThread;

    /**
     * The main thread is looked up once and then cached.
     */
    private boolean isMainThread() {
        if (mainThread == null) {
            mainThread = Looper.getMainLooper().getThread();
        }
        return Thread.currentThread() == mainThread;
    }

    public DataCenter() {
        handler = new Handler(Looper.getMainLooper());
    }

    private NextLiveData<DataEvent> getLiveData(String key) {
        NextLiveData<DataEvent> liveData = liveDatas.get(key);
        if (liveData == null) {
            liveData = new NextLiveData<>();
            // Seeding advances the live data's version, so ordinary observers added now skip the
            // stored value and only sticky ones receive it.
            if (values.containsKey(key)) {
                liveData.setValue(new DataEvent(key, values.get(key)));
            }
            liveDatas.put(key, liveData);
        }
        return liveData;
    }

    @MainThread
    public DataCenter removeObserver(Observer<DataEvent> observer) {
        if (observer == null) {
            return this;
        }
        // The observer may be registered under any key, so it is removed from every live data.
        for (NextLiveData<DataEvent> liveData : liveDatas.values()) {
            liveData.removeObserver(observer);
        }
        return this;
    }

    /**
     * Returns null for a missing key. The cast is unchecked, so a wrong type fails where the
     * caller assigns the result.
     */
    public <T> T get(String key) {
        Object value = values.get(key);
        if (value != null) {
            return (T) value;
        }
        return null;
    }

    @MainThread
    public DataCenter observe(String key, Observer<DataEvent> observer) {
        return observe(key, observer, false);
    }

    @MainThread
    public DataCenter observe(String key, Observer<DataEvent> observer, boolean sticky) {
        if (!TextUtils.isEmpty(key) && observer != null) {

            // Uses the owner stored by of, so of must run before observe.
            getLiveData(key).observeWithVersion(lifecycleOwner, observer, sticky);
        }
        return this;
    }

    public static DataCenter of(ViewModelProvider provider, LifecycleOwner lifecycleOwner) {
        // The provider returns one shared instance per scope, and each call replaces its lifecycle
        // owner with the latest caller's.
        DataCenter dataCenter = provider.get(DataCenter.class);
        dataCenter.lifecycleOwner = lifecycleOwner;
        return dataCenter;
    }

    public DataCenter put(final String key, final Object value) {
        // Values set from other threads are re-posted to the main thread.
        if (!isMainThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    put(key, value);
                }
            });
            return this;
        }
        // Blocks the main thread, polling every 2 ms, until pendingCount reaches zero. Interrupts
        // are swallowed and the wait continues.
        while (pendingCount.get() > 0) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException ignored) {
            }
        }
        synchronized (this) {
            values.put(key, value);
            NextLiveData<DataEvent> liveData = liveDatas.get(key);
            // A key nobody observes yet only updates the map, and its value reaches later
            // observers through getLiveData.
            if (liveData != null) {
                liveData.setValue(new DataEvent(key, value));
            }
        }
        return this;
    }

    public AtomicInteger pendingCount = new AtomicInteger(0);
}
