package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

/** Reports a state that should never be reached. */
public interface IEnsure extends IService {
    boolean ensureNotReachHere(String message);

    boolean ensureNotReachHere(Throwable throwable);

    boolean ensureNotReachHere(Throwable throwable, String message);
}
