package com.bytedance.news.common.service.manager;

/** A generated "<Service>__ServiceProxy" class that builds the implementation of its service. */
public interface IServiceProxy<T> {
    T newInstance();
}
