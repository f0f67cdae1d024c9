/*
 * A preload unit with an item, a settable scheduler, and a default priority of 0.
 */
package com.bytedance.ultraman.channel.task

interface PreloadTask {
    fun getItem(): Any?

    fun setScheduler(scheduler: PreloadScheduler)

    /**
     * 默认的优先级
     */
    fun getPriority() = 0
}
