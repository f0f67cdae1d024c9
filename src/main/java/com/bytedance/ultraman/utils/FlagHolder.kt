/*
 * Holds one process-wide boolean, reachable through the property or through getFlag and setFlag.
 */
package com.bytedance.ultraman.utils

object FlagHolder {
    @get:JvmName("flag")
    @set:JvmName("flag")
    var flag: Boolean = false

    fun getFlag(): Boolean {
        return flag
    }

    fun setFlag(value: Boolean) {
        flag = value
    }
}
