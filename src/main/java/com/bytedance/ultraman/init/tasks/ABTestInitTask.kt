/*
 * Passes the application, an endpoint string, a true flag and four nested callback objects to e.a
 * during run(), then calls e.a(true) and f.a(debuggable), with debug logs before and after. Each
 * callback is a small nested class. One falls back to the caller's default value and one hands
 * JSON parsing to h.a. A third appends a version string to the AppLog external AB version, and the
 * last fetches a URL through NetworkClient. Every method first asks PatchProxy. When PatchProxy
 * reports the call as supported, its result is returned and the local body is skipped.
 */
package com.bytedance.ultraman.init.tasks

import com.bytedance.applog.AppLog
import com.bytedance.common.utility.NetworkClient
import com.bytedance.d.e
import com.bytedance.d.f
import com.bytedance.d.i
import com.bytedance.d.j
import com.bytedance.d.k
import com.bytedance.d.l
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.c.b_2
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.mivezo.log.LogUtils
import com.ss.android.ugc.aweme.utils.h
import java.lang.reflect.Type

/**
 * abtest的sdk初始化
 */
class ABTestInitTask : b_2() {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 5557).isSupported) {
            return
        }

        LogUtils.debug("ABTestInitTask", "ab test init start")
        e.a(
            MivezoApplication.getApplication(), "https://experiment.beta.example/common", true,
            AbTestValueProvider(), AbTestJsonParser(),
            AbVersionListener(), ConfigFetcher()
        )
        e.a(true)
        // The flag is the APK's debuggable state, so a debuggable build passes true and any other
        // build passes false.
        f.a(AppInfo.getInstatnce().isApkDebuggable)
        LogUtils.debug("ABTestInitTask", "ab test init end")
    }

    /**
     * ab sdk 自定义配置 ab实验key返回值实现
     */
    private class AbTestValueProvider : l {
        companion object {
            @JvmStatic
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun <T : Any?> a(key: String?, tClass: Type, defaultValue: T): T {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(key, tClass, defaultValue), this,
                changeQuickRedirect, false, 5552
            )
            // Without a proxy result, every key resolves to defaultValue, because key and tClass
            // are only forwarded to PatchProxy. For example, a lookup with default 0 yields 0.
            if (result.isSupported) {
                return result.result as T
            }
            return defaultValue
        }
    }

    /**
     * AbSdk解析json方法
     */
    private class AbTestJsonParser : k {
        companion object {
            @JvmStatic
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun <T : Any?> a(json: String?, type: Type?): T {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(json, type), this,
                changeQuickRedirect, false, 5553
            )
            return if (result.isSupported) {
                result.result as T
            } else {
                // The type must be a Class or null for this cast to succeed. A parameterized Type
                // that is not a Class throws ClassCastException here, before h.a is reached.
                h.a(json, type as Class<out Any>?) as T
            }
        }
    }

    /**
     * ab sdk version 记录
     */
    private class AbVersionListener : i {
        companion object {
            @JvmStatic
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun a(version: String?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(version), this,
                    changeQuickRedirect, false, 5555
                ).isSupported
            ) {
                return
            }
            // Joins the current AB SDK version and the new one with a comma, so current "a1" and
            // version "v2" give "a1,v2". A null on either side is rendered as the text "null" by
            // the string template.
            AppLog.setExternalAbVersion("${AppLog.getAbSdkVersion()},$version")
        }
    }

    /** 网络请求  */

    internal class ConfigFetcher : j {
        companion object {
            @JvmStatic
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun a(url: String?): String {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(url), this,
                changeQuickRedirect, false, 5556
            )
            // Any exception thrown by the GET is caught and turned into an empty string, so a
            // network failure never reaches the caller as an exception.
            return if (result.isSupported) {
                result.result as String
            } else try {
                NetworkClient.getDefault().get(url)
            } catch (e: Exception) {
                ""
            }
        }
    }
}
