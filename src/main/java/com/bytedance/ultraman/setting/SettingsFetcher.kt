/*
 * Fetches settings for the settings library in a(). Unless i.a rejects the application, it
 * requests the v3 settings endpoint with the current ctx_infos and maps the response's data object
 * into a b_2 result. Every early exit and caught exception yields a fresh b_2() whose a flag is
 * left at its default.
 */
package com.bytedance.ultraman.setting

import com.bytedance.common.utility.j
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.a.i
import com.bytedance.news.common.settings.api.a.CtxInfoManager
import com.bytedance.news.common.settings.api.a_2
import com.bytedance.news.common.settings.api.b_2
import com.bytedance.news.common.settings.api.d_2
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.ultraman.utils.MPConfig
import org.json.JSONObject

class SettingsFetcher : a_2 {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun a(): b_2 {
        val patchResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10962)
        if (patchResult.isSupported) {
            return patchResult.result as b_2
        }
        if (!i.a(LaunchApplication.sApplication)) {
            // When i.a returns false, no request is made.
            return b_2()
        }
        val ctxManager = CtxInfoManager.getInstance(LaunchApplication.sApplication)
        val ctxInfos = ctxManager.a()
        val url = MPConfig.settingsUrl + "/service/settings/v3/?ctx_infos=" + ctxInfos
        try {
            val response = com.ss.android.common.b.b_2.a(-1, url, ByteArray(0), j.a_2.GZIP, "text/json")
            // A missing "data" object leaves data null. The safe calls below then pass null into
            // d_2 and store null vid_info and ctx_infos, yet the result is still marked with a =
            // true.
            val data = JSONObject(response).optJSONObject("data")
            val settings = d_2(data?.optJSONObject("settings"), null)
            val result = b_2()
            result.b = settings
            result.c = data?.optJSONObject("vid_info")
            result.d = data?.optString("ctx_infos")
            // a is set only after every field is filled, so an exception thrown earlier never
            // leaves a marked result.
            result.a = true
            return result
        } catch (e: Exception) {
            // Request and JSON failures end here and fall through to the plain b_2 returned below.
            LogUtils.error("settings", "request:", e)
        }
        return b_2()
    }
}
