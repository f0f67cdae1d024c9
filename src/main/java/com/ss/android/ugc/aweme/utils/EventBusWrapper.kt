/*
 * Forwards register, unregister and post one to one to EventBusHelper, with the same null and
 * duplicate handling.
 */
package com.ss.android.ugc.aweme.utils

/**
 * 与 [EventBusHelper] 相同的默认 EventBus 入口
 */
object EventBusWrapper {
    @JvmStatic
    fun register(subscriber: Any?) = EventBusHelper.register(subscriber)

    @JvmStatic
    fun unregister(subscriber: Any?) = EventBusHelper.unregister(subscriber)

    @JvmStatic
    fun post(event: Any?) = EventBusHelper.post(event)
}
