package com.bytedance.applog;

/** Told when a tracking session starts. */
public interface ISessionObserver {
    void onSessionStart(long id, String sessionId);
}
