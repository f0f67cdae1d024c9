/*
 * Service for reporting a named scene and switching between normal and basic mode.
 */
package com.bytedance.mivezo.account.api

import androidx.annotation.Keep
import com.bytedance.news.common.service.manager.IService

@Keep
interface IMSService : IService {
    fun report(sceneName: String)
    fun setNormalMode()
    fun setBasicMode()
}
