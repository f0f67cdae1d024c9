// Stand-in for the tracker's observer list: hands id and config changes to every IDataObserver.
package com.bytedance.applog.util;

import com.bytedance.applog.IDataObserver;

import java.util.concurrent.CopyOnWriteArrayList;

public class DataObserverHolder {
    private static final DataObserverHolder INSTANCE = new DataObserverHolder();
    private final CopyOnWriteArrayList<IDataObserver> observers = new CopyOnWriteArrayList<>();

    public static DataObserverHolder getInstance() {
        return INSTANCE;
    }

    public void addDataObserver(IDataObserver observer) {
        if (observer != null) {
            observers.addIfAbsent(observer);
        }
    }

    public void removeDataObserver(IDataObserver observer) {
        observers.remove(observer);
    }

    public void removeAllDataObserver() {
        observers.clear();
    }

    public void onIdLoaded(String did, String iid, String ssid) {
        for (IDataObserver observer : observers) {
            observer.onIdLoaded(did, iid, ssid);
        }
    }

    public void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid,
                              String oldSsid, String newSsid) {
        for (IDataObserver observer : observers) {
            observer.onRemoteIdGet(changed, oldDid, newDid, oldIid, newIid, oldSsid, newSsid);
        }
    }
}
