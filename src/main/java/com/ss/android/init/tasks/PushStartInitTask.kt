/*
 * Runs push startup as a task. The optional hook's before() and after() wrap init() on a new
 * com.bytedance.ultraman.push.PushStartInitTask, and unlike the other tasks here, nothing can skip
 * that init.
 */
package com.ss.android.init.tasks

import com.bytedance.lego.init.c.b_2
import com.bytedance.news.common.service.manager.d_2
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.push.IPushStartInitTaskHook

class PushStartInitTask : b_2() {

    override fun run() {
        LogUtils.info("mPaaSInit", "PushStartInitTask start")
        val hook = d_2.a(IPushStartInitTaskHook::class.java) as? IPushStartInitTaskHook
        hook?.before()
        com.bytedance.ultraman.push.PushStartInitTask().init()
        hook?.after()
        LogUtils.info("mPaaSInit", "PushStartInitTask end")
    }
}
