package com.ss.android.init.tasks

import com.bytedance.news.common.service.manager.IService
import com.bytedance.platform.godzilla.a_2.a_3

/**
 * Optional app hook around GodzillaInitTask: before() sees the builder, hook() returning true skips
 * the default plugins, after() runs last.
 */
interface GodzillaInitTaskHook : IService {
    fun before(builder: a_3)

    fun hook(): Boolean

    fun after()
}
