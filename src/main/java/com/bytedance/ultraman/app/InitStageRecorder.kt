package com.bytedance.ultraman.app

import android.os.SystemClock
import com.bytedance.lego.init.model.LegoInitStage

/**
 * Notes when each start stage is reached by an activity and dispatches it to the startup tasks.
 */
class InitStageRecorder private constructor() {
    private val stageTimes = LinkedHashMap<LegoInitStage, Long>()

    fun record(stage: LegoInitStage) {
        synchronized(stageTimes) {
            stageTimes[stage] = SystemClock.uptimeMillis()
        }
        InitStageDispatcher.onStage(stage)
    }

    fun getStageTimes(): Map<LegoInitStage, Long> = synchronized(stageTimes) { LinkedHashMap(stageTimes) }

    companion object {
        @JvmStatic
        val instance: InitStageRecorder by lazy { InitStageRecorder() }
    }
}
