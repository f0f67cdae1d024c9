/*
 * Receives a switch's new enabled state through one callback.
 */
package com.bytedance.mivezo.push.listener

interface PushSwitchListener {
    fun onSwitchChanged(enabled: Boolean)
}
