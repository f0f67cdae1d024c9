/*
 * An EventTracker.ParamProvider that strips internal bookkeeping entries from each event's
 * parameter map it is given: any key containing "__track__", such as DurationTracker's start-time
 * key. The event name is not used.
 */
package com.bytedance.ultraman.utils.track.filter

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.event.EventTracker

/**
 * 自定义的事件参数过滤器
 */
internal class ParamFilter : EventTracker.ParamProvider {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    private fun removeTrackKeys(map: MutableMap<String, String>) {
        if (PatchProxy.proxy(arrayOf(map), this, patchRedirect, false, 13730).isSupported) {
            return
        }
        // Keys are collected first and removed afterwards, because removing from a standard map
        // while iterating its keys can throw ConcurrentModificationException.
        val removeKeys = mutableListOf<String>()
        map.keys.forEach {
            if (it.contains("__track__")) {
                removeKeys.add(it)
            }
        }
        removeKeys.forEach {
            map.remove(it)
        }
    }

    override fun addParams(eventName: String, params: MutableMap<String, String>) {
        if (PatchProxy.proxy(arrayOf(eventName, params), this,
                        patchRedirect, false, 13729).isSupported) {
            return
        }
        removeTrackKeys(params)
    }
}
