/*
 * A tracer bound to one session id whose spans all come from its SpanFactory, so they share the
 * session number and per-module step ids. flush and reset only queue work on DiagnoseManager's
 * background thread: a runtime-info report, or finishing and removing this session.
 */
package com.bytedance.ies.bullet.diagnose

import android.os.SystemClock
import com.bytedance.ies.bullet.diagnose.status.BeginSpan
import com.bytedance.ies.bullet.diagnose.status.PhaseSpan
import com.bytedance.ies.bullet.service.base.diagnose.DiagnoseTracer
import com.bytedance.ies.bullet.service.base.diagnose.RuntimeInfoProvider
import com.bytedance.ies.bullet.service.base.diagnose.SpanPhase
import com.bytedance.ies.bullet.service.base.diagnose.span.DiagnoseEvent
import com.bytedance.ies.bullet.service.base.diagnose.span.DiagnoseSpan

class DiagnoseSession(
    val spanFactory: SpanFactory,
    val sessionId: String,
    val runtimeInfoProvider: RuntimeInfoProvider
) :
    DiagnoseTracer {
    /**
     * Monotonic start time that cleanup uses to measure the session's age.
     */
    val startTime = SystemClock.elapsedRealtime()

    override fun flush() {
        DiagnoseManager.reportRuntimeInfo(this)
    }

    override fun reset() {
        DiagnoseManager.runCleanup(this)
    }

    override fun withProps(props: Map<String, Any?>): DiagnoseTracer {
        return this.addExtras(props)
    }

    /**
     * Each call emits its own global-extra span under SessionExtraInfo and finishes it at once
     * with the message Global_Extra. Returns this for chaining.
     */
    fun addExtras(extraMap: Map<String, Any?>): DiagnoseSession {
        spanFactory.createSpanWithPhase("SessionExtraInfo", "Runtime_Info",
            SpanPhase.SPAN_GLOBAL_EXTRA
        ).addExtras(extraMap).finish("Global_Extra")
        return this
    }

    fun addExtra(key: String, value: Any): DiagnoseSession {
        spanFactory.createSpanWithPhase("SessionExtraInfo", "Runtime_Info",
            SpanPhase.SPAN_GLOBAL_EXTRA
        ).addExtra(key, value).finish("Global_Extra")
        return this
    }

    /**
     * startSpan yields an instant PhaseSpan, while createSpan yields a BeginSpan opened in the
     * SPAN_BEGIN phase.
     */
    override fun startSpan(moduleName: String, stepName: String): DiagnoseEvent {
        return createStep(moduleName, stepName)
    }

    override fun createSpan(moduleName: String, stepName: String): DiagnoseSpan {
        return createSpan2(moduleName, stepName)
    }

    fun createStep(moduleName: String, stepName: String): PhaseSpan {
        return spanFactory.createSpanWithPhase(moduleName, stepName)
    }

    fun createSpan2(moduleName: String, stepName: String): BeginSpan {
        return spanFactory.createSpan(moduleName, stepName)
    }
}
