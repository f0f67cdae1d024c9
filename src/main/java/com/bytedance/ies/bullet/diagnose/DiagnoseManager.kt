/*
 * Keeps one diagnose session per session id and runs span dispatch, session cleanup and
 * runtime-info reporting on a single-thread executor, so these tasks run one at a time in
 * submission order. install replaces the default config and registers the log listener. Span
 * dispatch then passes each span to every registered SpanReporter. Cleanup removes the given
 * session and also finishes any other session that has been open for 30 seconds or more.
 */
package com.bytedance.ies.bullet.diagnose

import android.os.SystemClock
import com.bytedance.ies.bullet.service.base.log.LogLevel
import com.bytedance.ies.bullet.service.base.diagnose.BasicInfo
import com.bytedance.ies.bullet.service.base.diagnose.DiagnoseConfig
import com.bytedance.ies.bullet.service.base.diagnose.DiagnoseTracer
import com.bytedance.ies.bullet.service.base.diagnose.RunTimeInfo
import com.bytedance.ies.bullet.service.base.diagnose.RuntimeInfoProvider
import com.bytedance.ies.bullet.service.base.diagnose.SpanInfo
import com.bytedance.ies.bullet.service.base.diagnose.SpanPhase
import com.bytedance.ies.bullet.service.base.diagnose.SpanReporter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

object DiagnoseManager {
    private val sessions = ConcurrentHashMap<String, DiagnoseSession>()
    /**
     * One core thread with an unbounded queue means tasks are not rejected for capacity and run
     * strictly in the order they were queued.
     */
    private val executor =
        ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue())
    /**
     * Each new session takes the next value, so the first session gets 1001.
     */
    private val sessionIdCounter = AtomicLong(1000)
    /**
     * This default config stays in use until install is called.
     */
    private var config: DiagnoseConfig = DiagnoseConfig(
        true,
        BasicInfo(),
        object : RuntimeInfoProvider {
            override fun getRunTimeInfo(): RunTimeInfo {
                return RunTimeInfo()
            }
        }
    )
    private val spanLogListener = SpanLogListener()
    private val listeners = CopyOnWriteArrayList<SpanReporter>()

    fun install(config: DiagnoseConfig) {
        this.config = config
        // Until install runs the listener list is empty, and dispatched spans reach no reporter.
        listeners.add(spanLogListener)
    }

    fun dispatchSpan(spanInfo: SpanInfo, logLevel: LogLevel) {
        executor.execute(SpanDispatchTask(spanInfo, logLevel))
    }

    fun log(msg: String, level: LogLevel) {
        config.pureLogger.log(msg, level)
    }

    fun openSession(sessionId: String): DiagnoseTracer {
        // An id that is already open returns the existing session, with no new counter value and
        // no second basic_info extra.
        return sessions.getOrPut(sessionId) {
            val spanFactory =
                SpanFactory(sessionId, sessionIdCounter.incrementAndGet(), config)
            DiagnoseSession(spanFactory, sessionId, config.runtimeInfoProvider).also {
                it.addExtra("basic_info", config.logBeanConverter.toLogString(config.basicInfo))
            }
        }
    }

    fun runCleanup(session: DiagnoseSession) {
        executor.execute(CleanupTask(session))
    }

    fun reportRuntimeInfo(session: DiagnoseSession) {
        executor.execute(RuntimeInfoTask(session))
    }

    private fun finishSession(session: DiagnoseSession) {
        // A Report_End step is recorded on the session before the session is removed from the map.
        session.createStep("SessionExtraInfo", "Report_End").finish("report end")
        sessions.remove(session.sessionId)
    }

    private class SpanLogListener : SpanReporter {
        override fun report(spanInfo: SpanInfo, logLevel: LogLevel) {
            // In debug mode each span is logged twice: first as a readable line, then as the
            // converter output below, which is logged in every mode. For example, cat A, name B
            // and args {k=v} give "[A]:[B]||\nextras:[\nk=v,]".
            if (config.isDebug) {
                var logText =
                    "[${spanInfo.cat}]:[${spanInfo.name}]||\nextras:["
                val filter = spanInfo.args.toMutableMap()
                // The message and state keys are left out of the readable extras only; the span's
                // own args map is not modified.
                filter.remove("diagnose_message")
                filter.remove("diagnose_event_state")
                filter.forEach {
                    logText += "\n${it.key}=${it.value},"
                }
                logText += "]"
                val prefix = config.logMsgPrefix
                // The prefix is added only when it is neither null nor blank.
                if (prefix.isNullOrBlank().not()) {
                    logText = "[${prefix}]-$logText"
                }
                config.diagnoseLogger.log(logText, logLevel)
            }
            val logText = config.logBeanConverter.toLogString(spanInfo)
            val prefix = config.logMsgPrefix
            val result = if (prefix.isNullOrBlank().not()) {
                "[${prefix}]-$logText"
            } else {
                logText
            }
            config.diagnoseLogger.log(result, logLevel)
        }
    }

    private class SpanDispatchTask(private val spanInfo: SpanInfo, private val logLevel: LogLevel) :
        Runnable {
            override fun run() {
                listeners.forEach {
                    // runCatching discards a reporter's failure, so the remaining listeners still
                    // receive the span.
                    runCatching { it.report(spanInfo, logLevel) }
                }
            }
        }

    private class CleanupTask(private val session: DiagnoseSession) : Runnable {
        override fun run() {
            // The given session is finished even if it is younger than 30 seconds.
            finishSession(session)
            sessions.forEach {
                val start = it.value.startTime
                val duration =
                    SystemClock.elapsedRealtime() - start
                // startTime is compared against elapsedRealtime. A session started 31000 ms ago is
                // finished; one started 29999 ms ago is kept.
                if (duration >= 30000) {
                    finishSession(it.value)
                }
            }
        }
    }

    private class RuntimeInfoTask(private val session: DiagnoseSession) : Runnable {
        override fun run() {
            // Any exception is printed and not rethrown, so the task ends quietly and the executor
            // thread keeps running later tasks.
            try {
                session.spanFactory.createSpanWithPhase("SessionExtraInfo", "Runtime_Info",
                    SpanPhase.SPAN_GLOBAL_EXTRA
                ).addExtra("Runtime_Info", session.spanFactory.config.logBeanConverter.toLogString(session.runtimeInfoProvider.getRunTimeInfo())).report()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
