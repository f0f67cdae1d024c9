/*
 * Hook that registers a RouteTimestampListener with the router after initialization. It returns
 * false from hook() and does nothing beforehand.
 */
package com.bytedance.ultraman.android.depend.smartrouter

import com.bytedance.router.h
import com.ss.android.init.tasks.SmartRouterInitTaskHook

class SmartRouterInitTaskHooker : SmartRouterInitTaskHook {
    override fun hook(): Boolean = false

    override fun after() {
        h.a(RouteTimestampListener())
    }

    override fun before() {

    }
}
