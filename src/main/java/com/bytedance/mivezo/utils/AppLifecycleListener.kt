/*
 * onAppForeground and onAppBackground call onForeground and onBackground by default, so overriding
 * an onApp method skips that call.
 */
package com.bytedance.mivezo.utils

/**
 * 应用切到前台/后台的回调，由 [AppForegroundObserver] 分发；覆写任一对名字即可
 */
interface AppLifecycleListener {

    fun onAppForeground() {
        onForeground()
    }

    fun onAppBackground() {
        onBackground()
    }

    fun onForeground() {
    }

    fun onBackground() {
    }
}
