/*
 * Decides whether the time lock is due and detects when the app is in the foreground past its
 * limit while TimeLockActivity is not on top. onTimeCheck acts only when
 * TimeLockManager.isLockBlockedByUpdate() is true and the app is in the foreground. In the locked
 * state, it re-checks one second later on LockMonitor's handler and, if the lock page is still
 * missing, calls finishLockPeriod and reports. In the unlocked state, it compares today's used
 * seconds with the limits and, when they are exceeded, posts lockIfNeeded and reports the
 * checkType as a "dev_time_lock_escape" event. The limits are the daily limit and, in the
 * non-daily case, the daily limit plus 60 × SettingsState.delaySeconds.
 */
package com.bytedance.mivezo.m_settings.util

import com.bytedance.mivezo.m_settings.util.TimeLockManager as TimeLockManager3
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.activity.ActivityStack
import com.bytedance.mivezo.i_settings.flags.SettingsState
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.m_settings.activity.TimeLockActivity
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.mivezo.utils.MainHandlerUtils
import org.json.JSONObject

object TimeLockChecker {

    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Re-tests canLock when it runs, so it acts only if the lock page is still not on top one
     * second after scheduleCheck saw that.
     */
    class DelayedLockCheckTask(private val checkType: Int) : Runnable {

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun run() {
            if (PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    8547
                ).isSupported
            ) {
                return
            }
            if (canLock(TimeLockChecker)) {
                TimeLockManager3.instance.finishLockPeriod()

                LogUtils.debug("LockMonitor", "打印：TimeLockChecker: 是时间锁状态且满足前置条件，栈顶页面不是时间锁页面")
                reportEscapeFor(TimeLockChecker, checkType)
            }
        }
    }

    object LockEscapeTask : Runnable {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun run() {
            if (PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    8548
                ).isSupported
            ) {
                return
            }
            TimeLockManager3.instance.lockIfNeeded()
        }
    }

    private fun canLock(checker: TimeLockChecker): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(
                checker
            ),
            null,
            changeQuickRedirect,
            true,
            8557
        )
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else {
            checker.isLockPageValid
        }
    }

    /**
     * True when the lock state is set but the top activity is not TimeLockActivity; a null top
     * activity also counts, since null is not a TimeLockActivity.
     */
    private val isLockPageValid: Boolean
        get() {
            val proxy = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                8554
            )
            return if (proxy.isSupported) (proxy.result as Boolean) else TimeLockManager3.instance.isLocked() &&
                TimeLockManager3.instance.isLockBlockedByUpdate() &&
                ActivityStack.getTopActivity() !is TimeLockActivity
        }

    /**
     * The flag is !isSettingsLockShown(), so the plain daily limit applies when the settings lock
     * is not shown; otherwise the extended limit applies.
     */
    val shouldLock: Boolean
        get() {
            val proxy = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                8555
            )
            return if (proxy.isSupported) proxy.result as Boolean else {
                TimeLockManager3.instance.isLockBlockedByUpdate() && isLockDue(!TimeLockManager3.instance.isSettingsLockShown())
            }
        }

    /**
     * Builds a new task on every call, so repeated calls within a second queue several delayed
     * checks.
     */
    private fun scheduleCheck(checkType: Int) {
        if (PatchProxy.proxy(
                arrayOf(checkType),
                this,
                changeQuickRedirect,
                false,
                8550
            ).isSupported
        ) {
            return
        }
        if (isLockPageValid) {
            LockMonitor.getHandler().postDelayed(DelayedLockCheckTask(checkType), 1000)
        }
    }

    private fun isOverDailyLimit(totalUsedTime: Int): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(totalUsedTime),
            this,
            changeQuickRedirect,
            false,
            8552
        )
        // Fails whenever the settings lock is shown, so the extra limit is the only threshold left
        // in that state.
        return if (proxy.isSupported) proxy.result as Boolean else {
            totalUsedTime > TimeLockManager3.instance.getDailyLimitSeconds() &&
                !TimeLockManager3.instance.isSettingsLockShown()
        }
    }

    private fun isOverExtraLimit(totalUsedTime: Int): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(
                totalUsedTime
            ),
            this,
            changeQuickRedirect,
            false,
            8558
        )
        // Example: a daily limit of 3600 with delaySeconds 10 gives a threshold of 3600 + 600 =
        // 4200; 4200 itself does not exceed it.
        return if (proxy.isSupported) proxy.result as Boolean else {
            totalUsedTime > TimeLockManager3.instance.getDailyLimitSeconds() + 60 *
                SettingsState.delaySeconds
        }
    }

    /**
     * With dailyPhase true, the check is a strict comparison against the daily limit. With it
     * false, the check passes if either isOverDailyLimit or isOverExtraLimit passes.
     */
    private fun isLockDue(dailyPhase: Boolean): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(
                (if (dailyPhase) 1 else 0).toByte()
            ),
            this,
            changeQuickRedirect,
            false,
            8560
        )
        return if (proxy.isSupported) proxy.result as Boolean else {
            val totalUsedTime = TimeLockManager3.instance.getUsedSecondsToday()
            if (dailyPhase) {
                totalUsedTime > TimeLockManager3.instance.getDailyLimitSeconds()
            } else {
                isOverDailyLimit(totalUsedTime) ||
                    isOverExtraLimit(totalUsedTime)
            }
        }
    }

    private fun checkLockEscape(checkType: Int) {
        if (PatchProxy.proxy(
                arrayOf(checkType),
                this,
                changeQuickRedirect,
                false,
                8549
            ).isSupported
        ) {
            return
        }

        val totalTime = TimeLockManager3.instance.getUsedSecondsToday()

        LogUtils.debug(
            "LockMonitor",
            "打印：TimeLockChecker: totalTime: $totalTime"
        )

        // checkType 1 or 2 selects the plain daily limit; any other type uses the extended test.
        if (isEscapeCandidate(isLockCheckType(checkType))) {
            // Locking is posted to the main thread, while the log and the report happen at once on
            // the calling thread.
            MainHandlerUtils.getMainHandler().post(LockEscapeTask)
            LogUtils.debug("LockMonitor",
                """
            打印：时间锁发生逃逸，使用时长：${totalTime} checkType: ${checkType}
            """.trimIndent())
            reportEscape(checkType)
        }
    }

    private fun reportEscape(checkType: Int) {
        if (PatchProxy.proxy(
                arrayOf(checkType),
                this,
                changeQuickRedirect,
                false,
                8562
            ).isSupported
        ) {
            return
        }
        // The payload has a single entry, {"checkType": n}, and is sent with the event name
        // "dev_time_lock_escape".
        val json = hashMapOf(
            "checkType" to checkType
        )
        com.bytedance.apm.b_2.a("dev_time_lock_escape", JSONObject(json as Map<*, *>), null, null)
    }

    private fun isEscapeCandidate(dailyPhase: Boolean): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(
                (if (dailyPhase) 1 else 0).toByte()
            ),
            this,
            changeQuickRedirect,
            false,
            8561
        )
        // Same as isLockDue plus two more conditions: isLockBlockedByUpdate() must be true and the
        // lock page must not be on top.
        return if (proxy.isSupported) proxy.result as Boolean else {
            (
                TimeLockManager3.instance.isLockBlockedByUpdate() &&
                    isLockDue(dailyPhase)
                ) &&
                ActivityStack.getTopActivity() !is TimeLockActivity
        }
    }

    /**
     * Nothing happens in the background or when isLockBlockedByUpdate() is false. Otherwise the
     * locked state goes to the delayed page check and the unlocked state to the immediate escape
     * check.
     */
    fun onTimeCheck(checkType: Int) {
        if (PatchProxy.proxy(
                arrayOf(checkType),
                this,
                changeQuickRedirect,
                false,
                8553
            ).isSupported
        ) {
            return
        }

        if (TimeLockManager3.instance.isLockBlockedByUpdate() && AppForegroundObserver.isForeground) {
            if (TimeLockManager3.instance.isLocked()) {
                scheduleCheck(checkType)
            } else {
                checkLockEscape(checkType)
            }
        }
    }

    /**
     * Forwards to the private reportEscape so that DelayedLockCheckTask can report through the
     * checker it is given.
     */
    private fun reportEscapeFor(checker: TimeLockChecker, checkType: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    checker,
                    checkType
                ),
                null,
                changeQuickRedirect,
                true,
                8556
            ).isSupported
        ) {
            return
        }
        checker.reportEscape(checkType)
    }

    /**
     * Only 1 and 2 count; every other value, including 0 and negatives, gives false.
     */
    private fun isLockCheckType(checkType: Int): Boolean {
        return checkType == 1 || checkType == 2
    }
}
