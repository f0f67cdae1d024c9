package com.bytedance.news.common.service.manager;

/** Told once when the implementation of a service has been created. */
public interface ServiceCallback<T> {
    void onServiceLoaded(T impl);
}
