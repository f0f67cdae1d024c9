/*
 * Builds diagnose spans. A record gathers extras in insertion order. dispatch adds the message and
 * state, packs the step's names, ids and times into a SpanInfo and hands it to DiagnoseManager.
 * PhaseSpan reports a single moment stamped with the current time when it reports; BeginSpan
 * reports with the start and end times its caller passes. Success goes out at level I, failure at
 * level E.
 */
package com.bytedance.ies.bullet.diagnose.status

import com.bytedance.ies.bullet.diagnose.DiagnoseManager
import com.bytedance.ies.bullet.service.base.a.LogLevel
import com.bytedance.ies.bullet.service.base.diagnose.DiagnoseConfig
import com.bytedance.ies.bullet.service.base.diagnose.SpanInfo
import com.bytedance.ies.bullet.service.base.diagnose.SpanPhase
import com.bytedance.ies.bullet.service.base.diagnose.span.DiagnoseEvent
import com.bytedance.ies.bullet.service.base.diagnose.span.DiagnoseSpan

/**
 * A span being filled in: extras gathered until it is reported to the diagnose listeners.
 */
abstract class SpanRecord(
    private val sessionId: String,
    private val sessionNumber: Long,
    private val moduleName: String,
    private val stepId: Long,
    private val stepName: String,
    private val phase: SpanPhase,
    protected val config: DiagnoseConfig
) {
    /**
     * Lives as long as the record, so values put before one dispatch are still there at the next.
     * diagnose_message and diagnose_event_state are overwritten each time.
     */
    protected val extras = LinkedHashMap<String, Any>()

    protected fun dispatch(msg: String, status: String, startTime: Long, endTime: Long, level: LogLevel) {
        extras["diagnose_message"] = msg
        extras["diagnose_event_state"] = status
        val info = SpanInfo().apply {
            name = stepName
            cat = moduleName
            pid = sessionNumber
            tid = stepId
            // Only the start time goes through the config's clock conversion; the duration below
            // uses the raw values.
            ts = config.getClockTimeFromTimeMills(startTime)
            ph = phase
            // Kept at 1 or more. A PhaseSpan passes the same time twice, so its duration is 1, and
            // an end before the start also gives 1.
            dur = (endTime - startTime).coerceAtLeast(1)
            args.putAll(extras)
            this.sessionId = this@SpanRecord.sessionId
        }
        DiagnoseManager.dispatchSpan(info, level)
    }
}

/**
 * A step of one moment.
 */
class PhaseSpan(
    sessionId: String, sessionNumber: Long, moduleName: String, stepId: Long, stepName: String,
    phase: SpanPhase, config: DiagnoseConfig
) : SpanRecord(sessionId, sessionNumber, moduleName, stepId, stepName, phase, config), DiagnoseEvent {

    fun addExtra(key: String, value: Any): PhaseSpan = apply { extras[key] = value }

    /**
     * Null values are skipped, as in put; addExtra accepts only non-null values by its type.
     */
    fun addExtras(map: Map<String, Any?>): PhaseSpan = apply { map.forEach { (k, v) -> if (v != null) extras[k] = v } }

    override fun put(key: String, value: Any?): DiagnoseEvent = apply { if (value != null) extras[key] = value }

    /**
     * Reports success with an empty message.
     */
    fun report() = finish("")

    fun finish(msg: String) {
        val now = System.currentTimeMillis()
        dispatch(msg, "success", now, now, LogLevel.I)
    }

    override fun success(msg: String) = finish(msg)

    override fun fail(msg: String) {
        val now = System.currentTimeMillis()
        dispatch(msg, "fail", now, now, LogLevel.E)
    }
}

/**
 * A step with a start and an end.
 */
class BeginSpan(
    sessionId: String, sessionNumber: Long, moduleName: String, stepId: Long, stepName: String,
    phase: SpanPhase, config: DiagnoseConfig
) : SpanRecord(sessionId, sessionNumber, moduleName, stepId, stepName, phase, config), DiagnoseSpan {

    override fun put(key: String, value: Any?): DiagnoseSpan = apply { if (value != null) extras[key] = value }

    override fun success(msg: String, startTime: Long, endTime: Long) =
        dispatch(msg, "success", startTime, endTime, LogLevel.I)

    override fun fail(msg: String, startTime: Long, endTime: Long) =
        dispatch(msg, "fail", startTime, endTime, LogLevel.E)
}
