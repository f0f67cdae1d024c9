// Stand-in for the network state library: keeps the last network info and tells listeners when it changes.
package com.ss.android.ugc.aweme.base.utils;

import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStateManager {
    private static final NetworkStateManager INSTANCE = new NetworkStateManager();
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile NetworkInfo networkInfo;

    public interface Listener {
        void onNetworkChanged(NetworkInfo info);
    }

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    public void setNetworkInfo(NetworkInfo info) {
        networkInfo = info;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = networkInfo;
        return info != null && info.isConnected();
    }

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyNetworkChanged() {
        for (Listener listener : listeners) {
            listener.onNetworkChanged(networkInfo);
        }
    }
}
