/*
 * Builds spans for one session and stamps each with the session id and number, the shared config
 * and a step id fixed per module name.
 */
package com.bytedance.ies.bullet.diagnose

import com.bytedance.ies.bullet.diagnose.status.BeginSpan
import com.bytedance.ies.bullet.diagnose.status.PhaseSpan
import com.bytedance.ies.bullet.service.base.diagnose.DiagnoseConfig
import com.bytedance.ies.bullet.service.base.diagnose.SpanPhase
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class SpanFactory(
    private val sessionId: String, private val sessionNumber: Long,
    val config: DiagnoseConfig
) {
    /**
     * 每个模块分配到的 step id
     */
    private val stepIds = ConcurrentHashMap<String, Long>()

    private val startTime = System.currentTimeMillis()
    /**
     * Module ids start at 2001, because init reserves 2000 for SessionExtraInfo.
     */
    private val stepIdCounter = AtomicLong(2000)
    fun createSpan(moduleName: String, stepName: String): BeginSpan {
        return BeginSpan(
            sessionId,
            sessionNumber,
            moduleName,
            nextStepId(moduleName),
            stepName,
            SpanPhase.SPAN_BEGIN,
            config
        )
    }

    fun createSpanWithPhase(
        moduleName: String,
        stepName: String,
        phaseType: SpanPhase = SpanPhase.SPAN_INSTANT
    ): PhaseSpan {
        return PhaseSpan(
            sessionId,
            sessionNumber,
            moduleName,
            nextStepId(moduleName),
            stepName,
            phaseType,
            config
        )
    }

    /**
     * Runs after stepIds exists because initializers execute in declaration order. Every
     * SessionExtraInfo span shares id 2000 and never takes a value from the counter.
     */
    init {
        stepIds["SessionExtraInfo"] = 2000L
    }

    /**
     * The first use of a module takes the next counter value and later uses reuse it. For example,
     * modules A, B, A get 2001, 2002, 2001.
     */
    private fun nextStepId(moduleName: String): Long {
        return stepIds.getOrPut(moduleName) {
            stepIdCounter.incrementAndGet()
        }
    }
}
