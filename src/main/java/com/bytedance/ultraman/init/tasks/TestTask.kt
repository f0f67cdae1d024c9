/*
 * Writes one debug log line when run. If PatchProxy reports the call as supported, it returns
 * before logging.
 */
package com.bytedance.ultraman.init.tasks

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.c.b_2
import com.bytedance.mivezo.log.LogUtils

class TestTask : b_2() {
    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 5600).isSupported) {
            return
        }
        LogUtils.debug("InitTestTask", "Test")
    }
}
