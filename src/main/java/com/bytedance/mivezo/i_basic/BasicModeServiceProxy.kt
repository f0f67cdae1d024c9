/*
 * Forwards each basic-mode call unchanged to the IBasicModeService implementation from
 * ServiceManager, so callers use this singleton instead of looking the service up.
 */
package com.bytedance.mivezo.i_basic

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.i_basic.BooleanCallback

object BasicModeServiceProxy:IBasicModeService {

    /**
     * Looked up once, when this object is first initialized, and reused for every call.
     */
    private val delegate: IBasicModeService = ServiceManager.getService(IBasicModeService::class.java)

    override fun addBasicModeStatusChangeListener(block: BooleanCallback) {
        delegate.addBasicModeStatusChangeListener(block)
    }

    override fun basicModeOn(): Boolean {
        return delegate.basicModeOn()
    }

    override fun setBasicModeStatus(status: Boolean) {
        delegate.setBasicModeStatus(status)
    }
}
