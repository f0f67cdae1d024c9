/*
 * Builds LynxData values through a companion factory and holds a name and a map of properties.
 */
package com.bytedance.ies.lynx.lynx_adapter.wrapper

class LynxData {
    companion object LynxDataFactory {
        /**
         * Stores the whole input string as name unchanged, and properties stay empty.
         */
        fun parse(json: String): LynxData {
            return LynxData().apply {
                this.name = json
            }
        }
    }

    var name: String ?= null
    var properties: MutableMap<String, Any> = mutableMapOf()
}
