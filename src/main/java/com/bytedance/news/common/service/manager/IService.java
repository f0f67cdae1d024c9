package com.bytedance.news.common.service.manager;

/** Marker for every interface that ServiceManager hands out. */
public interface IService {
}
