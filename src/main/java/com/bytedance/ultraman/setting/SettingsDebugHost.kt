/*
 * Implements e with two methods: a() returns ServiceUtils.isDebug for
 * LaunchApplication.sApplication, and a(s, s1) passes the two strings to LogUtils.error.
 */
package com.bytedance.ultraman.setting

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.api.e
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.utils.ServiceUtils

class SettingsDebugHost : e {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun a(): Boolean {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10955)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The application comes from the static LaunchApplication.sApplication, so that field must
        // be set before a() is called.
        val app = LaunchApplication.sApplication
        return ServiceUtils.isDebug(app)
    }

    override fun a(s: String?, s1: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(s, s1), this, changeQuickRedirect, false, 10958).isSupported) {
            return
        }
        // Both arguments are forwarded in order, and nothing here checks them for null.
        LogUtils.error(s, s1)
    }
}
