/*
 * Network interceptor that records elapsedRealtime, passes the request down the chain and returns
 * the response unchanged. For selected requests it also reads a Server-Time response header, feeds
 * it to ServerTimeManager.setServerTime and logs it. Until ServerTimeManager.calibrated is true
 * every request is inspected; afterwards only paths containing the album segment are.
 */
package com.bytedance.mivezo.m_settings.interceptor

import android.os.SystemClock
import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.u
import com.bytedance.mivezo.m_settings.util.ServerTimeManager

class TimeLockInterceptor : com.bytedance.retrofit2.c.a_2 {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Once calibrated, only album requests refresh the server time
    private fun isTargetRequest(request: Request): Boolean {
        // For example, before calibration any path yields true; after it, a path containing
        // /ky/app/album/v1/aweme/ yields true and any other path yields false.
        val proxy = PatchProxy.proxy(arrayOf<Any>(request), this, changeQuickRedirect, false,
                8245)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else !ServerTimeManager.calibrated || request.path.contains("/ky/app/album/v1/aweme/")
    }

    @Throws(java.lang.Exception::class)
    override fun intercept(chain: com.bytedance.retrofit2.c.a_2.a_3?): u<*> {
        val proxy = PatchProxy.proxy(arrayOf(chain), this, changeQuickRedirect, false, 8246)
        if (proxy.isSupported) {
            return proxy.result as u<*>
        }

        val request = chain!!.a();
        // The timestamp is taken before proceeding and is used only in the log line, not in the
        // server-time update.
        val requestTime = SystemClock.elapsedRealtime()
        val response = chain.a(request)
        if (isTargetRequest(request)) {
            val path = request.path
            logServerTime(response, requestTime, path)
        }

        return response
    }

    private fun logServerTime(response: u<*>, requestTime: Long, path: String) {
        if (PatchProxy.proxy(arrayOf(response, requestTime, path), this,
                        changeQuickRedirect, false, 8244).isSupported) return
        // Any throwable while reading headers is swallowed here, so header parsing never fails the
        // request.
        try {
            val headers = response?.c() ?: return
            for (header in headers) {
                // Headers with a null entry, name or value are skipped.
                if (header == null || header.a() == null || header.b() == null) {
                    continue
                } else {
                    // The header name is matched case-insensitively, so "server-time" also counts.
                    if ("Server-Time".equals(header.a(), true)) {
                        val serverTime = header.b()
                        val formatStampDateTime =
                                com.bytedance.ultraman.utils.DateUtils.formatStampDateTime(serverTime)
                        // Assumes the formatted string contains a space: split[1], the text after
                        // the first space, feeds secondsUntilEndOfDay, and its result only appears
                        // in the log. With no space, get(1) throws and the outer catch ends
                        // processing.
                        val split = formatStampDateTime.split(" ")
                        val seconds = com.bytedance.ultraman.utils.DateUtils.secondsUntilEndOfDay(
                                split.get(1))
                        try {
                            // A value that is not an integer makes parseInt throw. That is printed
                            // and logged, the stored server time stays as it was, and the loop
                            // continues.
                            ServerTimeManager.setServerTime(Integer.parseInt(serverTime))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Logger.d("TimeLock", "打印：e: $e")
                        }
                        Logger.d("TimeLock",
                                "打印：" + "serverTime: " + formatStampDateTime + ", requestTime: " + requestTime
                                        + ", path: " + path + "  " + seconds)
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

}
