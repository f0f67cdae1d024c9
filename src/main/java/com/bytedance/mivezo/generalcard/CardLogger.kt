/*
 * Thin wrappers over AppLogger that log under the tag "DebugLogger" and put the caller's subTag in
 * brackets before the message, so logError("X", "boom") writes "[X] boom".
 */
package com.bytedance.mivezo.generalcard

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.utils.AppLogger

object CardLogger {

    @JvmField
    public var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 输出debug日志
     */
    fun logDebug(subTag: String, msg: String) {
        if (PatchProxy.proxy(arrayOf(subTag, msg), this, changeQuickRedirect, false, 4396).isSupported) return
        AppLogger.debug("DebugLogger", "[$subTag] $msg")
    }

    /**
     * 输出error日志
     */
    fun logError(subTag: String, msg: String) {
        if (PatchProxy.proxy(arrayOf(subTag, msg), this, changeQuickRedirect, false, 4395).isSupported) return
        AppLogger.error("DebugLogger", "[$subTag] $msg")
    }
}
