// Stand-in for the tracker's event observer list: hands each received event to every IEventObserver.
package com.bytedance.applog.util;

import com.bytedance.applog.IEventObserver;

import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventObserverHolder {
    private static final EventObserverHolder INSTANCE = new EventObserverHolder();
    private final CopyOnWriteArrayList<IEventObserver> observers = new CopyOnWriteArrayList<>();

    public static EventObserverHolder getInstance() {
        return INSTANCE;
    }

    public void addEventObserver(IEventObserver observer) {
        if (observer != null) {
            observers.addIfAbsent(observer);
        }
    }

    public void removeEventObserver(IEventObserver observer) {
        observers.remove(observer);
    }

    public void onEvent(String category, String tag, String label, long value, long extValue, String extJson) {
        for (IEventObserver observer : observers) {
            observer.onEvent(category, tag, label, value, extValue, extJson);
        }
    }

    public void onEventV3(String event, JSONObject params) {
        for (IEventObserver observer : observers) {
            observer.onEventV3(event, params);
        }
    }
}
