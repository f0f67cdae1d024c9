package com.bytedance.ultraman.monitor

import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

/** Network and service monitoring: which log types are on, and API timing/error reports. */
interface IMonitorService : IService {
    fun getLogTypeSwitch(logType: String?): Boolean

    fun monitorApiError(startTime: Long, endTime: Long, logType: String?, url: String?, message: String?, status: Int, eventCode: Int, extraValue: JSONObject?)

    fun monitorSLA(startTime: Long, endTime: Long, logType: String?, url: String?, message: String?, status: Int, eventCode: Int, extraValue: JSONObject?)
}
