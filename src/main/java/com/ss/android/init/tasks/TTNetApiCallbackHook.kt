/*
 * Declares the hook that TTNetInitTask calls first on each request outcome, passing times, URL,
 * service name, response and, on error, the throwable.
 */
package com.ss.android.init.tasks

import com.bytedance.news.common.service.manager.IService
import com.bytedance.ttnet.d.b_2

interface TTNetApiCallbackHook : IService {
    fun monitorApiOk(startTime: Long, endTime: Long, url: String?, serviceName: String?, response: b_2?)

    fun monitorApiError(startTime: Long, endTime: Long, url: String?, serviceName: String?, response: b_2?, e: Throwable)
}
