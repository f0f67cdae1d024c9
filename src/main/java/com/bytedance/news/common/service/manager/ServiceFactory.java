package com.bytedance.news.common.service.manager;

/** Creates the implementation of a service the first time it is asked for. */
public interface ServiceFactory<T> {
    T create();
}
