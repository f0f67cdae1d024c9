package com.bytedance.ultraman.monitor

import android.content.Context
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

/** Monitoring of the SDKs the app embeds, one monitor per SDK app id. */
interface ISDKMonitorService : IService {
    fun init(context: Context, aid: String, headerInfo: JSONObject, urlHosts: MutableList<String>?, ignoredHosts: MutableList<String>?)

    fun monitorStatusAndDuration(aid: String, serviceName: String, status: Int, categoryJson: JSONObject?, metricsJson: JSONObject?)
}
