package com.bytedance.ultraman.init.tasks

import com.bytedance.mivezo.log.LogUtils
import com.ss.android.account.f

/** The callback that the account SDK tells account events to; they are logged. */
object AccountCallbackHolder {
    private val callback = object : f.a_3 {
        override fun a(event: String) {
            LogUtils.debug("InitTask", "account event $event")
        }
    }

    @JvmStatic
    fun getCallback(): f.a_3 = callback
}
