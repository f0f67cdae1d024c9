/*
 * Implements IMonitorService by forwarding network monitoring calls to a_2. getLogTypeSwitch
 * returns a_2.a(logType), monitorApiError goes to a_2.b and monitorSLA goes to a_2.a. The two
 * monitoring calls pass on the start and end times, log type, url, message, status and extra JSON.
 * Each method first offers its arguments to PatchProxy and uses the proxy's outcome instead of its
 * own body when the proxy reports the call as supported.
 */
package com.bytedance.ultraman.commonmonitor

import com.bytedance.framwork.core.a.a_2
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.ultraman.monitor.IMonitorService
import org.json.JSONObject

class MonitorService : IMonitorService {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getLogTypeSwitch(logType: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(logType), this, changeQuickRedirect, false, 3577)
        if(result.isSupported) {
            return result.result as Boolean
        }
        return a_2.a(logType)
    }

    override fun monitorApiError(startTime: Long, endTime: Long, logType: String?, url: String?, message: String?, status: Int, eventCode: Int, extraValue: JSONObject?) {
        if(PatchProxy.proxy(arrayOf<Any?>(startTime, endTime, logType, url, message, status, eventCode, extraValue), this, changeQuickRedirect, false, 3579).isSupported) {
            return
        }
        // Any Throwable from a_2.b is logged under the "ttnet" tag and swallowed, so a monitoring
        // failure never reaches the caller of monitorApiError.
        try {
            a_2.b(startTime, endTime, logType, url, message, status, extraValue)
        } catch (throwable: Throwable) {
            LogUtils.error("ttnet", "ttnet monitor", throwable)
        }
    }

    override fun monitorSLA(startTime: Long, endTime: Long, logType: String?, url: String?, message: String?, status: Int, eventCode: Int, extraValue: JSONObject?) {
        if(PatchProxy.proxy(arrayOf<Any?>(startTime, endTime, logType, url, message, status, eventCode, extraValue), this, changeQuickRedirect, false, 3578).isSupported) {
            return
        }
        // This uses the same guard as monitorApiError: a Throwable from a_2.a is logged rather
        // than rethrown.
        try {
            a_2.a(startTime, endTime, logType, url, message, status, extraValue)
        } catch (throwable: Throwable) {
            LogUtils.error("ttnet", "ttnet monitor", throwable)
        }
    }
}
