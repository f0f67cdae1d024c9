/*
 * Defines idle preload tasks, their states and a change listener, plus a singleton that keeps
 * tasks in a concurrent map keyed by string and passes each notifyTaskChanged call to every
 * registered listener. Two tasks count as the same task when their model, size and type match.
 */
package com.ss.android.ugc.aweme.video.preload.api

import android.util.Log
import com.ss.android.ugc.aweme.video.preload.PreloadType
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

interface IdlePreloader {
    object DefaultIdlePreloader : IdlePreloader, IdlePreloadManager {
        private val dataMap = ConcurrentHashMap<String, IdlePreloadTask>()
        /**
         * Copy-on-write lists let notifyTaskChanged iterate over a snapshot, so adding a listener
         * during a notification does not throw.
         */
        private val listeners = CopyOnWriteArrayList<PreloadTaskListener>()
        private val idleCallbacks = CopyOnWriteArrayList<() -> Unit>()

        override fun getTasks(): List<IdlePreloadTask> {
            return dataMap.values.toList();
        }

        override fun addIdleCallback(block: () -> Unit) {
            idleCallbacks += block
        }

        override fun notifyTaskChanged(task: IdlePreloadTask) {
            for (listener in listeners) {
                // Runs on the caller's thread, and an exception from one listener skips the
                // listeners after it.
                listener.onTaskChanged(task)
            }
        }
    }

    enum class PreloadState {
        Waiting,
        Loading,
        Success,
        Failed,
        Cancel,
    }

    data class IdlePreloadTask(
        val model: BitrateSelectSource,
        val size: Int = Int.MAX_VALUE,
        private val type: PreloadType = PreloadType.DefaultType,
        val enable: (BitrateSelectSource) -> Boolean = { true },
        val listener: (IdlePreloadTask, PreloadState) -> Unit = { task, state ->
            Log.i("", "onStateChange: ${task.getModelId()} -> ${state}")
        }
    ) {
        fun getModelId(): String {
            // A null source id becomes an empty string rather than null.
            return model.getSourceId() ?: ""
        }

        override fun hashCode(): Int {
            var result = model.hashCode()
            result = 31 * result + size
            return result
        }

        // Compares model, size and type but ignores enable and listener, so tasks that differ only
        // in their lambdas are equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as IdlePreloadTask

            if (model != other.model) return false
            if (size != other.size) return false
            if (type != other.type) return false

            return true
        }
    }

    interface PreloadTaskListener {
        fun onTaskChanged(task: IdlePreloadTask)
    }
}
