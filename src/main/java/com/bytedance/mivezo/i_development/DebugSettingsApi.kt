/*
 * Contract for debug-environment settings: switching BOE and PPE lanes, opening a debug page,
 * listing hosts and paths that bypass BOE, and mapping a URI string to its laned form.
 */
package com.bytedance.mivezo.i_development

import android.content.Context

import androidx.annotation.Keep

import com.bytedance.news.common.service.manager.IService

@Keep
interface DebugSettingsApi : IService {

    fun enableBoe(): Boolean

    /**
     * 配置PPE通道
     */
    fun enablePpe(ppeLane: String)

    fun openDebugPage(context: Context)

    val boeBypassHostList: List<String>

    val boeBypassPathList: List<String>

    val ppeLane: String

    fun getLanedUriString(uriString: String): String

    val isEtEnable: Boolean
}
