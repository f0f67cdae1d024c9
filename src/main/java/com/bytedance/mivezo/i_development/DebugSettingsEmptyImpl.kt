/*
 * Reports every feature as off, ignores PPE and debug-page requests, returns URIs unchanged and
 * gives empty bypass lists.
 */
package com.bytedance.mivezo.i_development

import android.content.Context

// No-op fallback used when no DebugSettingsApi service is registered.
class DebugSettingsEmptyImpl: DebugSettingsApi {
    override fun enableBoe(): Boolean {
        return false
    }

    override fun enablePpe(ppeLane: String) {
        //empty
    }

    /**
     * Always returns this fixed lane name, because enablePpe stores nothing.
     */
    override val ppeLane: String
        get() = "ppe_ky_preview"

    override fun openDebugPage(context: Context) {
        //empty
    }

    override val isEtEnable: Boolean
        get() = false

    /**
     * Identity mapping, so no lane is ever added to the URI.
     */
    override fun getLanedUriString(uriString: String): String {
        return uriString
    }

    /**
     * Each read builds a new empty list.
     */
    override val boeBypassHostList: List<String>
        get() = arrayListOf()

    override val boeBypassPathList: List<String>
        get() = arrayListOf()

}
