/*
 * Defines a named logging hook, with an open implementation that discards every message.
 */
package com.bytedance.ies.lynx.lynx_adapter.logger

interface Logger2 {
    fun log(name: String, message: Any?)

    open class NoOpLogger : Logger2 {

        override fun log(name: String, message: Any?) {
        }
    }
}
