/*
 * Checks, when asked with a check type, whether the night lock should be showing but is not, and
 * records such a case as an escape event. checkEscape does nothing unless locking applies and the
 * app is in the foreground. Then, if the night lock is active, it posts a retry to LockMonitor's
 * handler after one second; otherwise it resets the lock on the main handler and reports at once.
 */
package com.bytedance.mivezo.m_settings.util

import com.bytedance.ultraman.m_settings.util.TimeLockManager
import com.bytedance.ultraman.activity.ActivityStack
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.m_settings.activity.NightLockActivity
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.mivezo.utils.MainHandlerUtils
import org.json.JSONObject

object NightLockChecker {

    /**
     * The conditions are checked again when the task runs, so an escape that ended during the
     * one-second delay is neither shown nor reported.
     */
    class EscapeRetryTask(private val checkType: Int) : Runnable {
        override fun run() {
            if (shouldRetryEscape()) {
                TimeLockManager.showNightLockIfNeeded()
                LogUtils.debug("LockMonitor", "打印：NightLockChecker: 是锁状态且满足前置条件，栈顶页面不是宵禁页面")
                reportEscape(checkType)
            }
        }
    }

    object LockStateResetTask : Runnable {
        override fun run() {
            TimeLockManager.refreshNightLock()
        }
    }

    /**
     * This is the escape case when no night lock is active: locking applies, the time is outside
     * the night lock, and NightLockActivity is not on top.
     */
    private fun shouldReportEscape() =
        TimeLockManager.shouldLock() && TimeLockManager.isOutsideNightLock()
            && ActivityStack.getTopActivity() !is NightLockActivity

    private fun shouldRetryEscape() =
        TimeLockManager.isNightLockActive() && TimeLockManager.shouldLock()
                && ActivityStack.getTopActivity() !is NightLockActivity

    fun isNightLockActive() = TimeLockManager.shouldLock() && TimeLockManager.isOutsideNightLock()

    private fun scheduleEscapeRetry(checkType: Int) {
        if (shouldRetryEscape()) {
            LockMonitor.getHandler().postDelayed(EscapeRetryTask(checkType), 1_000)
        }
    }

    private fun handleEscape(checkType: Int) {
        if (shouldReportEscape()) {
            MainHandlerUtils.getMainHandler().post(LockStateResetTask)
            LogUtils.debug("LockMonitor", "打印：宵禁发生逃逸 checkType: $checkType")
            reportEscape(checkType)
        }
    }

    private fun reportEscape(checkType: Int) {
        // The check type is put into a JSON object under the key checkType and sent with the event
        // name.
        hashMapOf("checkType" to checkType).apply {
            com.bytedance.apm.b_2.a("dev_night_lock_escape", JSONObject(this), null, null)
        }
    }

    fun checkEscape(checkType: Int) {
        if (!TimeLockManager.shouldLock() || !AppForegroundObserver.isForeground) return
        if (TimeLockManager.isNightLockActive()) scheduleEscapeRetry(checkType) else handleEscape(checkType)
    }
}
