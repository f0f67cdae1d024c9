package com.bytedance.ies.bullet.core.conflict

/**
 * An event sent to the page in a container: b() is its name, d() its data.
 */
interface o {
    fun b(): String
    fun d(): Any
}
