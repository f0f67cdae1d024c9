/*
 * Carries the name __updateData with the given string as payload, taken from data preloaded for a
 * URI.
 */
package com.bytedance.mivezo.crossplatform.bullet.container

import com.bytedance.ies.bullet.core.conflict.o

class UpdateDataEvent(private val data: String): o {

    override fun b(): String {
        return "__updateData"
    }

    override fun d(): Any {
        return data
    }
}
