/*
 * Each onDidIidUpdate call counts the given latch down once and ignores deviceId and iid, so with
 * a count of 1 the first call frees the waiter.
 */
package com.bytedance.ultraman.android.depend.ttnet

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.applog.DataListener
import java.util.concurrent.CountDownLatch

class LatchListener(private val latch: CountDownLatch) : DataListener {

    override fun onDidIidUpdate(deviceId: String?, iid: String?) {
        // When PatchProxy.proxy reports isSupported, the countdown is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(deviceId, iid), this, quickRedirect, false, 461).isSupported) {
            return
        }
        latch.countDown()
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
