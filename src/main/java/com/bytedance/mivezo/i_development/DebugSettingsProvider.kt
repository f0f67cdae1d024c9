/*
 * Hands out one shared DebugSettingsApi, falling back to DebugSettingsEmptyImpl when
 * ServiceManager returns none.
 */
package com.bytedance.mivezo.i_development

import com.bytedance.news.common.service.manager.ServiceManager

object DebugSettingsProvider {
    /**
     * Resolved on the first getDebugSettings call and cached afterwards, without locking.
     */
    private val debugSettingsLazy = lazy(LazyThreadSafetyMode.NONE) {
        ServiceManager.getService(DebugSettingsApi::class.java)
            ?: DebugSettingsEmptyImpl()
    }

    @JvmStatic
    fun getDebugSettings(): DebugSettingsApi {
        return debugSettingsLazy.value
    }
}
