/*
 * Writes debug logs through LogUtils, adding the PreloadLogger_ prefix to every tag.
 */
package com.bytedance.ultraman.channel.task

import com.bytedance.mivezo.log.LogUtils

object PreloadLogger {
    fun log(tag: String, msg: String?) {
        LogUtils.debug("PreloadLogger_$tag", msg)
    }
}
