/*
 * Initializes BulletKitManager and then passes a new KyRouteInterceptor to h.a, with a taskInit
 * debug log before and after.
 */
package com.ss.android.init.tasks

import com.bytedance.lego.init.c.b_2
import com.bytedance.router.h
import com.bytedance.mivezo.crossplatform.bullet.ky.BulletKitManager
import com.bytedance.ultraman.crossplatform.bullet.ky.KyRouteInterceptor
import com.bytedance.mivezo.log.LogUtils

class BulletInitTask : b_2() {

    override fun run() {
        LogUtils.debug("taskInit","BulletInitTask start")
        BulletKitManager.init()
        h.a(KyRouteInterceptor())
        LogUtils.debug("taskInit","BulletInitTask end")
    }
}
