/*
 * Wraps the default EventBus so that null arguments are ignored and a second register is skipped.
 * Unregistering an object that is not registered is skipped too, and a registration the bus
 * rejects is logged as a warning instead of thrown.
 */
package com.ss.android.ugc.aweme.utils

import android.util.Log
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * 默认 EventBus 的注册、注销与发送；重复注册与未注册的注销都会被忽略
 */
object EventBusHelper {
    private const val TAG = "EventBusHelper"

    @JvmStatic
    fun register(subscriber: Any?) {
        subscriber ?: return
        val bus = EventBus.getDefault()
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (bus.isRegistered(subscriber)) return
        try {
            bus.register(subscriber)
        } catch (e: EventBusException) {
            // A subscriber without @Subscribe methods is not registered.
            Log.w(TAG, "register ${subscriber.javaClass.name}: ${e.message}")
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any?) {
        subscriber ?: return
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }

    @JvmStatic
    fun post(event: Any?) {
        event ?: return
        EventBus.getDefault().post(event)
    }
}
