package com.ss.android.init.tasks

import com.bytedance.news.common.service.manager.IService

/**
 * Optional app hook around its init task: before() runs first, hook() returning true skips the
 * default init, after() runs last.
 */
interface SmartRouterInitTaskHook : IService {
    fun before()

    fun hook(): Boolean

    fun after()
}
