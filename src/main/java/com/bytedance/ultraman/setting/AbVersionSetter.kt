/*
 * Implements c_2.a by appending the given string to AppLog's current AB SDK version, separated by
 * a comma, and storing the result as AppLog's external AB version.
 */
package com.bytedance.ultraman.setting

import com.bytedance.applog.AppLog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.api.c_2

class AbVersionSetter : c_2 {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun a(s: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 10951).isSupported) {
            return
        }
        // For example, a current version "v1" and s "v2" give "v1,v2", and a null s becomes the
        // text "null" after the comma.
        AppLog.setExternalAbVersion( AppLog.getAbSdkVersion()+ "," + s)
    }
}
