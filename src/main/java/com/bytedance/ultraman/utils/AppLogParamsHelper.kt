/*
 * Holds a one-entry map that sets is_preload to 1, filled once when the object is created, and
 * hands it to the tracker service as extra common parameters each time addPreloadParams is called.
 */
package com.bytedance.ultraman.utils

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.applog.IBdtrackerService

object AppLogParamsHelper {

    private val commonParams = HashMap<String, String>()
    init {
        commonParams["is_preload"] = "1"
    }

    fun addPreloadParams() {
        ServiceManager.getService(IBdtrackerService::class.java).addExtraCommonParams(commonParams)
    }
}
