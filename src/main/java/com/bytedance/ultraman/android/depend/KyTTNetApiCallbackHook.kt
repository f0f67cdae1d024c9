/*
 * Network callback hook that forwards API results to NetQualityReporter, sending successes and
 * failures to separate report methods. Each call passes the start time, URL and response, and
 * failures also pass the throwable.
 */
package com.bytedance.ultraman.android.depend

import androidx.annotation.Keep
import com.bytedance.ttnet.d.b_2
import com.bytedance.ultraman.utils.NetQualityReporter
import com.ss.android.init.tasks.TTNetApiCallbackHook

/**
 * 用于上报网络质量监控埋点
 */
@Keep
class KyTTNetApiCallbackHook : TTNetApiCallbackHook {

    /**
     * endTime and requestId are not forwarded. The reporter receives only the start time.
     */
    override fun monitorApiOk(startTime: Long, endTime: Long, apiUrl: String?, requestId: String?, response: b_2?) {
        NetQualityReporter.reportSuccess(startTime, apiUrl, response)
    }

    override fun monitorApiError(startTime: Long, endTime: Long, apiUrl: String?, requestId: String?, response: b_2?, throwable: Throwable) {
        NetQualityReporter.reportFailure(startTime, apiUrl, response, throwable)
    }

}
