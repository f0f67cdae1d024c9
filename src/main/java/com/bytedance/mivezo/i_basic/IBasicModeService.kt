package com.bytedance.mivezo.i_basic

import androidx.annotation.Keep

import com.bytedance.news.common.service.manager.IService

@Keep
interface IBasicModeService : IService {
    fun addBasicModeStatusChangeListener(block: BooleanCallback)

    fun basicModeOn(): Boolean

    fun setBasicModeStatus(status: Boolean)
}
