/*
 * Hooks into TTNet setup. before() may block the calling thread for up to two seconds, waiting for
 * a device id when the tracker service reports none. It then registers the shared TTNetDependImpl
 * through initCronet and installs a TtNetDependService with TTNetInit. after() forces the Cronet
 * kernel to initialize, and hook() returns false.
 */
package com.bytedance.ultraman.android.depend.ttnet

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ttnet.TTNetInit
import com.bytedance.ultraman.applog.IBdtrackerService
import com.ss.android.init.tasks.TTNetInitTaskHook
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class TTNetInitTaskHooker : TTNetInitTaskHook {

    override fun before() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 462).isSupported) {
            return
        }
        val service = ServiceManager.getService(IBdtrackerService::class.java)
        // Wait briefly for the device id before TTNet is set up
        if (service?.getDeviceId() == null) {
            // The latch count of 1 means the first onDidIidUpdate reaching LatchListener ends the
            // wait.
            val latch = CountDownLatch(1)
            // With a null service no listener is registered, so the wait always runs the full two
            // seconds. The await result is ignored, so setup continues whether or not an id
            // arrived.
            service?.registerDataListener(LatchListener(latch))
            latch.await(2, TimeUnit.SECONDS)
        }
        TTNetDependImpl.initCronet()
        TTNetInit.setTTNetDepend(TtNetDependService())
    }

    override fun after() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 463).isSupported) {
            return
        }
        // The kernel is forced to initialize only after before() has registered the depend
        // objects.
        TTNetInit.forceInitCronetKernel()
    }

    override fun hook(): Boolean {
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
