// Stand-in for the tracker's session hooks: tells each ISessionObserver when a session starts.
package com.bytedance.applog.util;

import com.bytedance.applog.ISessionObserver;

import java.util.concurrent.CopyOnWriteArrayList;

public class SessionObserverHolder {
    private static final SessionObserverHolder INSTANCE = new SessionObserverHolder();
    private final CopyOnWriteArrayList<ISessionObserver> hooks = new CopyOnWriteArrayList<>();

    public static SessionObserverHolder getInstance() {
        return INSTANCE;
    }

    public void addSessionHook(ISessionObserver hook) {
        if (hook != null) {
            hooks.addIfAbsent(hook);
        }
    }

    public void removeSessionHook(ISessionObserver hook) {
        hooks.remove(hook);
    }

    public void onSessionStart(long id, String sessionId) {
        for (ISessionObserver hook : hooks) {
            hook.onSessionStart(id, sessionId);
        }
    }
}
