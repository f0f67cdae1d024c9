/*
 * Looks up IService implementations and reports whether the app is debuggable. getService finds
 * the instance through ServiceLocator and unregisters it from ServiceManager before returning it.
 * isDebug reads FLAG_DEBUGGABLE from the application info.
 */
package com.bytedance.mivezo.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.service.manager.lookup.ServiceLocator
import com.bytedance.mivezo.log.LogUtils

object ServiceUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /***
     * 仅获取一次服务
     */
    @JvmStatic
    @JvmName("getServiceOf")
    fun <T : IService> getService(clazz: Class<T>): T? = clazz.getService()

    @JvmStatic
    fun <T : IService> Class<T>.getService(): T? {
        val result = PatchProxy.proxy(
            arrayOf(this),
            null,
            changeQuickRedirect,
            true, 12898
        )
        if (result.isSupported) return result.result as T?
        val service = ServiceLocator.getService(this)
        // A null lookup returns null without touching ServiceManager. A found instance is
        // unregistered under its class key before it is handed back.
        if (service != null) {
            ServiceManager.unregisterService(this, service)
        }
        return service
    }

    @JvmStatic
    fun isDebug(context: Context): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(context),
            null,
            changeQuickRedirect,
            true,
            12897
        )
        if (result.isSupported) return result.result as Boolean
        return try {
            val info: ApplicationInfo = context.applicationInfo
            // Bit test: true only when the FLAG_DEBUGGABLE bit is set in the flags. Any exception
            // while reading them is logged, and the app is then treated as not debuggable.
            info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            LogUtils.error("isDebug", e)
            false
        }
    }
}
