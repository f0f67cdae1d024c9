/*
 * Forwards a Configuration to each ConfigListener in one shared list, synchronously and in list
 * order; with an empty list nothing happens.
 */
package com.bytedance.ies.ugc.aha.util

import android.content.res.Configuration

object ConfigChangeDispatcher {
    private var listeners = ArrayList<ConfigListener>()

    fun dispatchConfigChange(config: Configuration) {
        listeners.forEach {
            it.onConfigChanged(config)
        }
    }

    interface ConfigListener {
        fun onConfigChanged(configuration: Configuration)
    }
}
