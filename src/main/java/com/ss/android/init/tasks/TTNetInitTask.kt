/*
 * Runs a startup task that, unless an optional hook takes over, starts the network layer through
 * TTNetInit.tryInitTTNet with two objects: a request-parameter provider and a result callback. The
 * provider and a tracker data listener share a CountDownLatch, so the provider can hold a request
 * until tracker data arrives, for at most 2 seconds. The listener is registered before
 * tryInitTTNet so that it can release the latch. On each success or failure, the callback fills a
 * JSONObject with retry, index, timing, network and error-code fields, then passes it with a
 * status to IMonitorService.
 */
package com.ss.android.init.tasks

import com.bytedance.common.utility.l
import com.bytedance.frameworks.baselib.network.a.CdnConnectionClassManager
import com.bytedance.frameworks.baselib.network.a.ConnectionClassManager
import com.bytedance.frameworks.baselib.network.http.e_2
import com.bytedance.news.common.service.manager.d_2
import com.bytedance.ttnet.TTNetInit
import com.bytedance.ttnet.a.AppConfig
import com.bytedance.ttnet.d.b_2
import com.bytedance.ttnet.h.TtnetUtil
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.ultraman.monitor.IMonitorService
import com.bytedance.mivezo.monitor.ModuleHookUploader
import com.bytedance.mivezo.utils.ServiceUtils
import com.ss.android.common.b.NetworkUtils
import com.ss.android.common.b.a_2
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * run() is the entry point; the private helpers are reached only from startTTNet and its
 * callbacks.
 */
class TTNetInitTask : com.bytedance.lego.init.c.b_2() {
    /**
     * Every method looks up IBdtrackerService on each call and tolerates it being absent, falling
     * back to the unchanged URL, an untouched map or an empty map.
     */
    class TTNetRequestParams(val latch: CountDownLatch) : e_2.b_2<b_2> {
        /**
         * Both per-request result overrides here are empty; outcome reporting happens in the
         * object built in startTTNet.
         */
        override fun a(url: String, e: Throwable, duration: Long, response: b_2?) {
        }

        override fun a(url: String, duration: Long, response: b_2?) {
        }

        /**
         * When no tracker service is found, bdService?.deviceId is also null, so this path waits
         * the full timeout unless the latch was already released.
         */
        override fun a() {
            val bdService = d_2.a(IBdtrackerService::class.java) as? IBdtrackerService
            if (bdService?.deviceId == null) {
                // Returns as soon as the data listener counts down, or after 2 seconds; the
                // boolean result is ignored, so execution continues either way.
                latch.await(2, TimeUnit.SECONDS)
            }
        }

        /**
         * Returns the URL unchanged whatever the flag and extras are.
         */
        override fun a(url: String, require_domain: Boolean, vararg extras: Any?): String {
            return url
        }

        override fun a(url: String, isMainDocumentUrl: Boolean): String {
            return (d_2.a(IBdtrackerService::class.java) as? IBdtrackerService)?.run {
                if (url.contains("api.service.example/v1/app/")) {
                    addCommonParams(url, isMainDocumentUrl, 1)
                } else {
                    addCommonParams(url, isMainDocumentUrl, 0)
                }
            } ?: url
        }

        /**
         * Mutates the caller's map in place; with no service the map is left as it was.
         */
        override fun a(param: MutableMap<String, String>, include_api_param: Boolean) {
            (d_2.a(IBdtrackerService::class.java) as? IBdtrackerService)?.run {
                putCommonParams(param, include_api_param)
            }
        }

        /**
         * Always returns a new map; it is empty when the service is absent, otherwise filled with
         * true and the given level.
         */
        override fun a(z_param_level: Int): MutableMap<String, String> {
            val bdService = d_2.a(IBdtrackerService::class.java) as? IBdtrackerService
            val param = HashMap<String, String>()
            bdService?.putCommonParamsWithLevel(param, true, z_param_level)
            return param
        }
    }

    /**
     * If either argument is null, nothing is added, including network stats. A JSONException stops
     * the remaining puts but keeps the keys already written.
     */
    private fun addRequestTiming(rsp: b_2?, body: JSONObject?) {
        if (rsp == null || body == null) {
            return
        }
        addNetworkStats(body)
        try {
            body.put("appLevelRequestStart", rsp.c)
            body.put("beforeAllInterceptors", rsp.d)
            body.put("requestStart", rsp.e)
            body.put("responseBack", rsp.f)
            body.put("completeReadResponse", rsp.g)
            body.put("requestEnd", rsp.h)
            body.put("recycleCount", rsp.i)
            // The per-phase timing_* keys and request_log are written only when rsp.v is 0.
            if (rsp.v == 0) {
                body.put("timing_dns", rsp.j)
                body.put("timing_connect", rsp.k)
                body.put("timing_ssl", rsp.l)
                body.put("timing_send", rsp.m)
                body.put("timing_waiting", rsp.q)
                body.put("timing_receive", rsp.o)
                body.put("timing_total", rsp.r)
                body.put("timing_isSocketReused", rsp.p)
                body.put("timing_totalSendBytes", rsp.s)
                body.put("timing_totalReceivedBytes", rsp.t)
                body.put("timing_remoteIP", rsp.a)
                body.put("request_log", rsp.y)
            }
            if (rsp.z != null) {
                body.put("req_info", rsp.z)
            }
            body.put("download", rsp.A)
        } catch (e: JSONException) {
            LogUtils.warn("ttnet", "[packageRequestParamters] json op error. ", e)
        }
    }

    /**
     * Fields are written in sequence; any Throwable skips the rest while keeping the earlier keys,
     * and cronet_crash is always written as false when reached.
     */
    private fun addNetworkStats(body: JSONObject?) {
        if (body == null) {
            return
        }

        try {
            val connectionManager = ConnectionClassManager.getInstance()
            body.put("nt_band_width", connectionManager.c())
            val cdnManager = CdnConnectionClassManager.getInstance()
            body.put("cdn_nt_band_width", cdnManager.c())

            val cronetConfig = AppConfig.getInstance(MivezoApplication.application)

            body.put("cronet_open", cronetConfig.f())

            val cronetDepend = TTNetInit.getTTNetDepend()
            val installed = cronetDepend.b()

            body.put("cronet_plugin_install", installed)

            body.put("cronet_crash", false)
        } catch (tr: Throwable) {
            tr.printStackTrace()
        }

    }

    private fun startTTNet() {
        val ctx = MivezoApplication.application
        val bdService = d_2.a(IBdtrackerService::class.java) as? IBdtrackerService

        // A count of 1 means a single listener callback releases every current and later wait in
        // TTNetRequestParams.a().
        val latch = CountDownLatch(1)

        // The hook is optional; it is invoked before the monitor lookup, so it still sees requests
        // when no IMonitorService exists.
        val callbackHook = ServiceUtils.getService(TTNetApiCallbackHook::class.java) as? TTNetApiCallbackHook
        // Registered before tryInitTTNet so the latch can be released once requests start; with no
        // tracker service nothing ever counts down.
        bdService?.registerDataListener { _, _ -> latch.countDown() }
        TTNetInit.tryInitTTNet(ctx, ctx, TTNetRequestParams(latch), object : e_2.i<b_2>() {
            override fun a(startTime: Long, endTime: Long, url: String?, serviceName: String?, response: b_2?) {
                callbackHook?.monitorApiOk(startTime, endTime, url, serviceName, response)
                val monitor = d_2.a(IMonitorService::class.java) as? IMonitorService
                    ?: return
                try {
                    // A one-element array gives a slot that can be filled later; here it starts
                    // null and is set from response.a.
                    val ab_version = arrayOfNulls<String>(1)
                    val json = JSONObject()
                    // URLs containing "&config_retry=b" get log_config_retry = 1.
                    if (url != null && url.contains("&config_retry=b")) {
                        json.put("log_config_retry", 1)
                    }
                    if (l.a(ab_version[0])) {
                        if (response != null) {
                            ab_version[0] = response.a
                            if (response.b != null) {
                                // response.b is cast to com.bytedance.ttnet.d.d_2; another type
                                // throws ClassCastException, which lands in the catch, so nothing
                                // is reported for that request.
                                if ((response.b as com.bytedance.ttnet.d.d_2).s > 0) {
                                    // index and httpIndex are added only when positive.
                                    json.put("index", (response.b as com.bytedance.ttnet.d.d_2).s)
                                }
                                if ((response.b as com.bytedance.ttnet.d.d_2).r > 0) {
                                    json.put("httpIndex", (response.b as com.bytedance.ttnet.d.d_2).r)
                                }
                            }
                        }
                    }
                    addRequestTiming(response, json)
                    val status = NetworkUtils.c(MivezoApplication.application)
                    val netType = status.a()
                    // When response.A is true, the SLA report is sent only if the
                    // "downloadFileSuccess" switch is on; otherwise it is always sent, with status
                    // 200.
                    if (response != null && response.A) {
                        if (monitor.getLogTypeSwitch("downloadFileSuccess")) {
                            monitor.monitorSLA(startTime, endTime, url, ab_version[0], serviceName, 200, netType, json)
                        }
                    } else {
                        monitor.monitorSLA(startTime, endTime, url, ab_version[0], serviceName, 200, netType, json)
                    }
                } catch (t: Throwable) {
                    LogUtils.error("ttnet", t)
                }
            }

            override fun a(startTime: Long, endTime: Long, url: String?, serviceName: String?, response: b_2?, e: Throwable) {
                callbackHook?.monitorApiError(startTime, endTime, url, serviceName, response, e)
                val monitor = d_2.a(IMonitorService::class.java) as? IMonitorService
                    ?: return

                try {
                    val ab_version = arrayOfNulls<String>(1)
                    // a_2.a derives the status from the exception and receives ab_version, so the
                    // slot may already be filled before the response fallback below.
                    val status = a_2.a(e, ab_version)
                    val json = JSONObject()
                    if (!l.a(e.javaClass.name)) {
                        json.put("ex_name", e.javaClass.name)
                        // && binds tighter than ||, so the message is added when status is 1 and
                        // "ex_message_open" is on, or whenever "debug_ex_message_open" is on,
                        // whatever the status.
                        if (status == 1 && monitor.getLogTypeSwitch("ex_message_open") ||
                            monitor.getLogTypeSwitch("debug_ex_message_open")
                        ) {
                            val ex_message = TtnetUtil.outputThrowableStackTrace(e)
                            if (!l.a(ex_message)) {
                                json.put("ex_message", ex_message)
                            }
                            val initMessage = com.bytedance.ttnet.c_2.a()
                            if (!l.a(initMessage)) {
                                json.put("cronet_init_ex_message", initMessage)
                            }
                        }
                    }
                    // Appends any numeric codes found in the exception message; see
                    // addCronetErrorCodes.
                    addCronetErrorCodes(e, json)
                    if (l.a(ab_version[0])) {
                        if (response != null) {
                            ab_version[0] = response.a
                            if (response.b != null) {
                                if ((response.b as com.bytedance.ttnet.d.d_2).s > 0) {
                                    json.put("index", (response.b as com.bytedance.ttnet.d.d_2).s)
                                }
                                if ((response.b as com.bytedance.ttnet.d.d_2).r > 0) {
                                    json.put("httpIndex", (response.b as com.bytedance.ttnet.d.d_2).r)
                                }
                            }
                        }
                    }
                    addRequestTiming(response, json)
                    val netType = NetworkUtils.c(MivezoApplication.application).a()
                    // Logs statuses outside 200..399, for example 0 or 404, only when
                    // ServiceUtils.isDebug returns true.
                    if ((status >= 400 || status < 200) && ServiceUtils.isDebug(MivezoApplication.application)) {
                        LogUtils.debug(
                            "AppConfig",
                            "status = " + status + " tr = " + e.message
                        )
                    }

                    // When response.A is true, each report is gated by its own switch; otherwise
                    // monitorApiError and monitorSLA are both sent with the same status and JSON.
                    if (response != null && response.A) {
                        if (monitor.getLogTypeSwitch("downloadFileError")) {
                            monitor.monitorApiError(
                                startTime, endTime, url, ab_version[0],
                                serviceName, status, netType, json
                            )
                        }
                        if (monitor.getLogTypeSwitch("downloadFileSuccess")) {
                            monitor.monitorSLA(
                                startTime, endTime, url, ab_version[0],
                                serviceName, status, netType, json
                            )
                        }
                    } else {
                        monitor.monitorApiError(
                            startTime, endTime, url, ab_version[0],
                            serviceName, status, netType, json
                        )
                        monitor.monitorSLA(
                            startTime, endTime, url, ab_version[0],
                            serviceName, status, netType, json
                        )
                    }
                } catch (t: Throwable) {
                    LogUtils.error("ttnet", t)
                }
            }
        }, null, true)


    }

    /**
     * Reads the digits and '-' characters after each marker, skipping space characters and
     * stopping at the first other character. For example, "failed ErrorCode= -105,
     * InternalErrorCode=-2" gives "-105" and "-2". A message with no marker, or nothing numeric
     * after one, adds no key.
     */
    fun addCronetErrorCodes(tr: Throwable?, timing: JSONObject?) {
        if (tr == null || timing == null) {
            return
        }

        try {
            val trMsg = tr.message
            if (l.a(trMsg)) {
                return
            }
            val trMsgLen = trMsg!!.length
            // indexOf finds the first match, which may lie inside "InternalErrorCode=": for
            // "InternalErrorCode=7" alone, both keys get "7".
            var index = trMsg.indexOf("ErrorCode=")
            if (index != -1) {
                val cronet_error_code = StringBuilder()
                index += "ErrorCode=".length
                while (index < trMsgLen) {
                    val ch = trMsg!![index]
                    // Character.isSpaceChar matches Unicode space separators but not tab, so a tab
                    // ends the scan. Inner spaces are skipped, so "- 1 0" yields "-10".
                    if (Character.isSpaceChar(ch)) {
                        index++
                        continue
                    }
                    if (ch == '-' || Character.isDigit(ch)) {
                        cronet_error_code.append(ch)
                        index++
                        continue
                    }
                    break
                }
                if (cronet_error_code.length > 0) {
                    timing.put("cronet_error_code", cronet_error_code.toString())
                }
            }
            // The same scan is repeated independently for the internal code; a failure in either
            // scan is logged and the exception is not rethrown.
            index = trMsg.indexOf("InternalErrorCode=")
            if (index != -1) {
                val cronet_internal_error_code = StringBuilder()
                index += "InternalErrorCode=".length
                while (index < trMsgLen) {
                    val ch = trMsg[index]
                    if (Character.isSpaceChar(ch)) {
                        index++
                        continue
                    }
                    if (ch == '-' || Character.isDigit(ch)) {
                        cronet_internal_error_code.append(ch)
                        index++
                        continue
                    }
                    break
                }
                if (cronet_internal_error_code.length > 0) {
                    timing.put(
                        "cronet_internal_error_code", cronet_internal_error_code.toString()
                    )
                }
            }
        } catch (t: Throwable) {
            LogUtils.warn("ttnet", "[tryAddCronetErrCode] ignore Throwable. ", t)
        }
    }

    /**
     * If no hook is registered, or hook() returns anything but true, the network stack is started.
     * before() and after() run around that decision, and the hook name is recorded only when a
     * hook exists.
     */
    override fun run() {
        LogUtils.debug("taskInit", "TTNetInitTask", "start init")
        val hook = ServiceUtils.getService(TTNetInitTaskHook::class.java) as? TTNetInitTaskHook
        hook?.before()

        if (hook?.hook() != true) {
            startTTNet()
        }
        hook?.after()
        hook?.let {
            ModuleHookUploader.addHookName(TTNetInitTaskHook::class.java.name)
        }
        LogUtils.debug("taskInit", "TTNetInitTask", "end init")

    }
}
