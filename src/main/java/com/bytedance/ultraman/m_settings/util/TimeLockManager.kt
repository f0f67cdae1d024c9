/*
 * Keeps a daily night lock window and opens or closes a full-screen lock page from it, based on
 * ServerTimeManager time. The window is stored as lock and unlock hours in the setting repo. It is
 * also held as the seconds left in the day at each boundary, and the time checks compare these
 * with the seconds left today. Two main-thread handlers each post one task: one shows the page
 * when the window starts, the other removes it when the window ends. Removing the page calls
 * startNightLockTask, which schedules the next start, and coming to the foreground cancels both
 * pending tasks.
 */
package com.bytedance.ultraman.m_settings.util

import com.bytedance.mivezo.m_settings.util.ServerTimeManager
import com.bytedance.mivezo.m_settings.util.MediaPlayerUtil
import com.bytedance.mivezo.m_settings.util.LockTaskHelper
import com.bytedance.mivezo.m_settings.util.LockMonitor
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.router.RouterBuilder
import com.bytedance.ultraman.activity.ActivityStack
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.mivezo.i_update.UpdateServiceProxy
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.ultraman.m_settings.R
import com.bytedance.mivezo.m_settings.activity.NightLockActivity
import com.bytedance.ultraman.m_settings.tracker.TimeLimitTracker
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.mivezo.utils.AppLifecycleListener
import com.bytedance.ultraman.utils.DateUtils
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.ultraman.utils.TimeFormatter
import com.bytedance.mivezo.utils.isDebug

@Suppress("TooManyFunctions")
object TimeLockManager : AppLifecycleListener {
    /**
     * Persisted whole hours; updateNightLockTime writes them and the fields below read them at
     * startup.
     */
    private const val SP_KEY_NIGHT_LOCK_HOURS = "night_lock_hours"
    private const val SP_KEY_NIGHT_UNLOCK_HOURS = "night_unlock_hours"
    private const val TAG = "TimeLock"
    /**
     * INIT means no page, SHOWING is set while the page is being opened, and SHOWED after it has
     * been routed to; isNightLockActive counts both of the latter.
     */
    private const val LOCK_STATUS_INIT = 1
    private const val LOCK_STATUS_SHOWED = 0
    private const val LOCK_STATUS_SHOWING = 2

    /**
     * Cleared by the first showNightLockPage or by updateNightLockTime, so the sync in initOnce
     * runs at most once.
     */
    private var needsInit = true

    private var nightLockHour = KevaRepos.getSettingRepo().getInt(SP_KEY_NIGHT_LOCK_HOURS, 22)
    private var nightUnlockHour = KevaRepos.getSettingRepo().getInt(SP_KEY_NIGHT_UNLOCK_HOURS, 6)

    /**
     * Seconds left in the day when the window starts or ends, e.g. lock hour 22 gives 7200 and
     * unlock hour 6 gives 64800.
     */
    private var nightLockSeconds = (24 - nightLockHour) * 60 * 60
    private var nightUnlockSeconds = (24 - nightUnlockHour) * 60 * 60
    private val nightLockListeners = mutableListOf<NightLockListener>()
    private var lockStatus: Int = LOCK_STATUS_INIT
    private var nightLockOpen =
        KevaRepos.getSettingRepo().getBoolean("is_night_lock_open", true)

    fun getNightLockRestSeconds() = nightLockSeconds

    fun getNightUnlockRestSeconds() = nightUnlockSeconds

    fun getLockStatus() = lockStatus

    fun isNightLockOpen() = nightLockOpen

    /**
     * True when both boundaries fall on the same day, e.g. lock 1 and unlock 6 give 82800 and
     * 64800; the default 22-to-6 window crosses midnight and gives false.
     */
    fun isUnlockBeforeLock() = nightUnlockSeconds < nightLockSeconds

    fun isNightLockActive() = (lockStatus == LOCK_STATUS_SHOWED || lockStatus == LOCK_STATUS_SHOWING)

    private fun getTopActivity(): Activity? {
        return ActivityStack.getTopActivity()
    }

    init {
        AppForegroundObserver.addListener(this)
    }

    private fun initOnce() {
        if (needsInit) {
            needsInit = false
            TimeLockManager2.syncUseTimeInfo()
        }
    }

    override fun onAppForeground() {
        MediaPlayerUtil.stopPlayback()
        cancelNightLockTasks()
    }

    override fun onAppBackground() {
    }

    /**
     * 在宵禁解除时间移除宵禁
     */
    private fun startNightUnlockTask() {
        LogUtils.debug(TAG, "打印：startNightUnlockTask():")
        unlockHandler?.removeCallbacksAndMessages(null)
        // A negative value means the end has already passed, so no removal task is posted.
        val secondsToUnlock = getSecondsToUnlock()

        if (secondsToUnlock < 0) {
            return
        }

        unlockHandler?.postDelayed(RemoveNightLockTask, secondsToUnlock * 1000L)
    }

    /**
     * 解除宵禁
     */
    private fun removeNightLock() {
        LogUtils.debug(TAG, "打印：移除宵禁:")
        finishNightLockActivity()
        this@TimeLockManager.nightLockListeners.forEach {
            it.onNightLockStateChanged(LOCK_STATUS_INIT)
        }
        // Notifying INIT and then calling startNightLockTask schedules the next window's start,
        // but only while the app is in the foreground.
        startNightLockTask(true)
    }

    fun isNightLockNeeded() = shouldLock() && isOutsideNightLock()

    private var showHandler: Handler? = null
    private var unlockHandler: Handler? = null

    init {
        showHandler = Handler(Looper.getMainLooper())
        unlockHandler = Handler(Looper.getMainLooper())
    }

    fun scheduleNightLock() {
        if (AppInfo.getInstatnce().isDebug()) {
            if (LockMonitor.isSimulateEscapeEnabled) {
                return
            }
        }
        // Adds a post without removing earlier ones; the startNightLockTask path clears both
        // handlers first.
        val secondsToLock = getSecondsToLock()
        showHandler?.postDelayed(ShowNightLockTask, secondsToLock * 1000L)
    }

    fun cancelNightLockTasks() {
        LogUtils.debug(TAG, "打印：取消宵禁任务:")
        showHandler?.removeCallbacksAndMessages(null)
        unlockHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * 宵禁未展示且需要锁定时,展示宵禁页面。
     */
    fun refreshNightLock() {
        if (!isNightLockActive() && isNightLockNeeded()) {
            showNightLockPage()
        }
    }

    fun isNightLockEnabled(): Boolean =
        nightLockOpen && LockTaskHelper.isReadyForLock()

    fun shouldLock() =
        (isNightLockEnabled() && !UpdateServiceProxy.isShowForceUpdateDialogWhenNotTimeLimit())

    /**
     * 不在宵禁时间时关闭宵禁页面,然后重新检查宵禁状态。
     */
    fun resetNightLock() {
        // Outside the window the page is closed, which also sets INIT, so the check below then
        // runs with showDetail true.
        if (!isNightLockNeeded()) {
            finishNightLockActivity()
        }
        if (lockStatus != LOCK_STATUS_SHOWED) {
            checkNightLockState(true)
        } else {
            checkNightLockState(false)
        }
    }

    fun isNightLockShowing() = shouldLock() && isNightLockNeeded()

    private fun finishNightLockActivity() {
        if (getTopActivity() is NightLockActivity) {
            LogUtils.debug(TAG, "打印：销毁栈顶activity：NightLockActivity")
            getTopActivity()?.finish()
            MediaPlayerUtil.stopPlayback()
        } else {
            LogUtils.debug(TAG, "打印：销毁ref activity：NightLockActivity")
        }
        lockStatus = LOCK_STATUS_INIT
    }

    /**
     * Crossing-midnight example with 22 and 6: at 23:00 restSeconds is 3600 and the hour is past
     * 22, giving 3600 + 21600 = 25200; at 02:00 it gives 79200 - 64800 = 14400.
     */
    private fun getSecondsToUnlock(): Int {
        val restSeconds = DateUtils.remainingSecondsOfDay(ServerTimeManager.currentTimeString)
        var secondsToUnlock = if (isUnlockBeforeLock()) {
            restSeconds - nightUnlockSeconds
        } else {
            if (ServerTimeManager.hourOfDay >= nightLockHour) {
                restSeconds + nightUnlockHour * 60 * 60 //第二天的时间
            } else {
                restSeconds - nightUnlockSeconds //今天的时间
            }
        }
        LogUtils.debug(TAG, "打印：距离下一次宵禁【解除】还有:" + TimeFormatter.formatClock(secondsToUnlock))
        return secondsToUnlock
    }

    /**
     * Same-day example with lock 1 and unlock 6: at 07:00 restSeconds 61200 is at or below 64800,
     * so the lock is tomorrow, 61200 + 3600 = 64800 seconds away. With 22 and 6 at 20:00 it gives
     * 14400 - 7200 = 7200.
     */
    fun getSecondsToLock(): Int {
        val restSeconds = DateUtils.remainingSecondsOfDay(ServerTimeManager.currentTimeString)
        var secondsToLock = if (isUnlockBeforeLock()) {
            if (restSeconds <= nightUnlockSeconds) {
                restSeconds + (86400 - (nightLockSeconds))
            } else {
                restSeconds - (nightLockSeconds)
            }
        } else {
            restSeconds - (24 - nightLockHour) * 60 * 60
        }
        LogUtils.debug(
            TAG,
            "打印：距离下一次宵禁还有:" + TimeFormatter.formatClock(secondsToLock)
        )
        return secondsToLock
    }

    /**
     * Returns true when the current time is inside the lock window, which is how isNightLockNeeded
     * uses it. In the same-day case restSeconds must be above the unlock mark and below the lock
     * mark; in the midnight-crossing case any hour at or after the lock hour, or before the unlock
     * hour, counts.
     */
    fun isOutsideNightLock(): Boolean {
        val restSeconds = DateUtils.remainingSecondsOfDay(ServerTimeManager.currentTimeString)

        LogUtils.debug(
            TAG,
            "打印：nightLockRestSeconds: " + nightLockSeconds + ",nightUnlockRestSeconds: " + nightUnlockSeconds
                    + ",restSeconds:" + restSeconds
        )
        return if (isUnlockBeforeLock()) {
            !(nightUnlockSeconds + 1 > restSeconds || nightLockSeconds <= restSeconds)
        } else {
            if (ServerTimeManager.hourOfDay < nightLockHour) {
                ServerTimeManager.hourOfDay < nightUnlockHour
            } else {
                true
            }
        }
    }

    private fun checkNightLockState(
        showDetail: Boolean
    ) {
        LogUtils.debug(TAG, "打印：检查宵禁状态: ")
        if (isNightLockNeeded()) {
            showNightLockPage(showDetail)
        } else if (shouldLock()) {
            scheduleNightLock()
        }
    }

    fun showNightLockIfNeeded(showDetail: Boolean = true) {
        // Only shouldLock is checked, not the time window; ShowNightLockTask depends on having
        // been posted for the window's start.
        if (!shouldLock()) {
            return
        }
        showNightLockPage(showDetail)
    }

    fun addNightLockListener(listener: NightLockListener) {
        nightLockListeners.add(listener)
    }

    fun showNightLockPage(showDetail: Boolean = true) {
        initOnce()
        // SHOWING is set before routing and SHOWED after, and listeners are told only of SHOWED.
        lockStatus = LOCK_STATUS_SHOWING
        LogUtils.debug(TAG, "打印：准备展示宵禁:")
        // Sounds play only in the foreground, but the page is routed to either way.
        if (AppForegroundObserver.isForeground) {
            // 播放宵禁提示音
            MediaPlayerUtil.play("sounds/night_lock_sound_v2.mp3", showDetail)
            // 播放背景
            MediaPlayerUtil.play("sounds/night_lock_music.mp3", true, true, true)
        }
        RouterBuilder.build(getTopActivity(), "//night_lock").open()
        //日夜间保护变化事件
        TimeLimitTracker.reportShowNightLimitedPage()

        lockStatus = LOCK_STATUS_SHOWED
        this@TimeLockManager.nightLockListeners.forEach {
            it.onNightLockStateChanged(LOCK_STATUS_SHOWED)
        }
        getTopActivity()?.overridePendingTransition(R.anim.remind_z_fade_in, R.anim.remind_z_fade_out)
        startNightUnlockTask()
    }

    fun startNightLockTask(showDetail: Boolean = true) {
        // In the background this does nothing, leaving any posted tasks in place.
        if (AppForegroundObserver.isForeground) {
            cancelNightLockTasks()
            LogUtils.debug(TAG, "打印：startNightLockTask():")
            checkNightLockState(showDetail)
        }
    }

    fun updateNightLockTime(lockStart: Int, unLockStart: Int) {
        // Arguments are seconds since midnight, e.g. lockStart 81000 gives 5400 seconds left and
        // hour 22; only whole hours are stored, and the seconds fields are rebuilt from them at
        // the next startup.
        val newLockSeconds = (86400 - lockStart)
        val newUnlockSeconds = (86400 - unLockStart)

        if (newLockSeconds != nightLockSeconds || newUnlockSeconds != nightUnlockSeconds) {
            LogUtils.debug(TAG, "打印：更新宵禁开始和结束时间")
            nightLockSeconds = (86400 - lockStart)
            nightUnlockSeconds = (86400 - unLockStart)

            nightLockHour = lockStart / 3600
            nightUnlockHour = unLockStart / 3600

            KevaRepos.getSettingRepo().storeInt(SP_KEY_NIGHT_LOCK_HOURS, nightLockHour)
            KevaRepos.getSettingRepo().storeInt(SP_KEY_NIGHT_UNLOCK_HOURS, nightUnlockHour)

            //如果当前状态不是宵禁时间但宵禁已经展示,那么说明时间发生了变更,需要将宵禁关闭
            if (!isNightLockNeeded()) {
                if (isNightLockActive()) {
                    MainHandlerUtils.getMainHandler().post(FinishNightLockTask)
                }
            }
            startNightLockTask()
        }
        // Set even when the window is unchanged, so initOnce will not sync after any call here.
        needsInit = false
    }

    private object ShowNightLockTask : Runnable {
        override fun run() {
            TimeLockManager.showNightLockIfNeeded(true)
        }
    }

    private object RemoveNightLockTask : Runnable {
        override fun run() {
            TimeLockManager.removeNightLock()
        }
    }

    private object FinishNightLockTask : Runnable {
        override fun run() {
            TimeLockManager.finishNightLockActivity()
        }
    }
}
