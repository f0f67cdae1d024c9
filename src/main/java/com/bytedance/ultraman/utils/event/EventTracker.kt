/*
 * Funnels every entry point, including the overloads, the track builder and the TrackEventCallback
 * sendEvent, into reportEvent. reportEvent drops the event in tourist mode and otherwise sends it
 * through the IBdtrackerService found via ServiceManager. It also keeps a pending enter source,
 * which setEnterSource stores and the next logEnterPage consumes.
 */
package com.bytedance.ultraman.utils.event

import android.util.Log
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.ultraman.utils.track.TrackEventCallback
import org.json.JSONObject

/**
 * 埋点上报入口：经设备注册服务发出 v3 事件
 */
object EventTracker : TrackEventCallback {
    private const val TAG = "EventTracker"

    /**
     * 上报前给事件补参数
     */
    interface ParamProvider {
        fun addParams(eventName: String, params: MutableMap<String, String>)
    }

    @JvmStatic
    val instance: EventTracker
        get() = this

    private var enterFrom: String? = null
    private var enterMethod: String? = null

    @JvmStatic
    fun reportEvent(eventName: String, params: JSONObject?) {
        if (AppLogHelper.isTouristMode) return
        val service = ServiceManager.getService(IBdtrackerService::class.java)
        // With no service registered, the event is only written to the debug log; it is not kept
        // or retried.
        if (service == null) {
            Log.d(TAG, "$eventName $params")
            return
        }
        service.onEventV3(eventName, params)
    }

    @JvmStatic
    fun onEvent(eventName: String) = reportEvent(eventName, null)

    @JvmStatic
    fun onEvent(eventName: String, params: JSONObject?) = reportEvent(eventName, params)

    /**
     * Map entries become JSON string fields; a null map sends the event with no parameters.
     */
    @JvmStatic
    fun logEvent(eventName: String, params: Map<String, String>?) =
        reportEvent(eventName, params?.let { JSONObject(it) })

    @JvmStatic
    fun track(eventName: String, block: EventParams.() -> Unit) =
        reportEvent(eventName, EventParams.create().apply(block).toJson())

    /**
     * 记下下一次进入页面的来源
     */
    @JvmStatic
    fun setEnterSource(enterFrom: String?, enterMethod: String?) {
        this.enterFrom = enterFrom
        this.enterMethod = enterMethod
    }

    /**
     * 进入页面；先前用 [setEnterSource] 记下的来源随这次上报带上后清除
     */
    @JvmStatic
    fun logEnterPage(pageName: String, enterMethod: String?) {
        // A stored enter method wins over the argument; e.g. setEnterSource("feed", "click") then
        // logEnterPage("profile", "slide") sends enter_method click and enter_from feed.
        val params = EventParams.create()
            .put("page_name", pageName)
            .put("enter_method", this.enterMethod ?: enterMethod)
        enterFrom?.let { params.put("enter_from", it) }
        // Both are cleared even when unused, so a stored source applies to one page entry only.
        this.enterFrom = null
        this.enterMethod = null
        reportEvent("enter_page", params.toJson())
    }

    override fun sendEvent(name: String, json: JSONObject?) = reportEvent(name, json)
}
