/*
 * Contract for listing idle preload tasks, announcing a changed task, and registering idle
 * callbacks.
 */
package com.ss.android.ugc.aweme.video.preload.api

interface IdlePreloadManager {
    fun getTasks(): List<IdlePreloader.IdlePreloadTask>
    fun notifyTaskChanged(task: IdlePreloader.IdlePreloadTask)
    fun addIdleCallback(block: () -> Unit)
}
