/*
 * Callbacks for a preload's start, its loaded task list, and its finish.
 */
package com.bytedance.ultraman.channel.task

interface PreloadListener {
    fun onStart()

    fun onTasksLoaded(tasks: List<PreloadTask>)

    fun onFinish()
}
