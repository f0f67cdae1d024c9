/*
 * Schedules preload tasks, and enqueue may throw InterruptedException.
 */
package com.bytedance.ultraman.channel.task

interface PreloadScheduler {
    @Throws(InterruptedException::class)
    fun enqueue(task: PreloadTask)

    fun remove(task: PreloadTask)

    fun cancel(task: PreloadTask)
}
