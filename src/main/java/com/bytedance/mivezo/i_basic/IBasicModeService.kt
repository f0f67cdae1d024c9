/*
 * Declares the contract for reading, setting and observing basic-mode status, exposed through
 * ServiceManager as an IService.
 */
package com.bytedance.mivezo.i_basic

import androidx.annotation.Keep

import com.bytedance.news.common.service.manager.IService
import com.bytedance.ultraman.i_basic.BooleanCallback

@Keep
interface IBasicModeService : IService {
    fun addBasicModeStatusChangeListener(block: BooleanCallback)

    fun basicModeOn(): Boolean

    fun setBasicModeStatus(status: Boolean)
}
