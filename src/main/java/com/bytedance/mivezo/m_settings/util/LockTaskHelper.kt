/*
 * Starts and stops the app's time and night locks from app start-up, foreground events and two
 * delayed runnables. Every path ends in applyLockState, which first loads the limit settings once
 * basic mode is off and the novice guide is done, then starts the night lock task or resets it,
 * and starts the time lock task and LockMonitor. The initialized flag makes that loading happen
 * once, and release cancels the same three tasks.
 */
package com.bytedance.mivezo.m_settings.util

import com.bytedance.ultraman.m_settings.util.TimeLockManager
import com.bytedance.ultraman.m_settings.util.TimeLockManager2
import com.bytedance.mivezo.m_settings.util.TimeLockManager as TimeLockManager3
import com.bytedance.ultraman.activity.ActivityStack
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.mivezo.i_basic.BasicModeServiceProxy
import com.bytedance.mivezo.i_home.services.HomeServiceProxy
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.m_settings.activity.TimeLockActivity
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.mivezo.utils.AppLifecycleListener
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.mivezo.utils.MainHandlerUtils
import java.util.concurrent.CopyOnWriteArrayList

object LockTaskHelper : AppLifecycleListener {

    /**
     * LockCheckTask sets this to true when it has to apply the lock because the server time was
     * still not calibrated.
     */
    var lockTriggered = false

    /**
     * This is read once, when the object is first used, and it is true when the key was never
     * stored.
     */
    val useServerData: Boolean = KevaRepos.getSettingRepo().getBoolean("lock_use_server_data", true)

    /**
     * A copy-on-write list lets other threads iterate over it while it is being changed. Each init
     * call appends the four names again, so calling init twice leaves duplicates.
     */
    val activityWhitelist: CopyOnWriteArrayList<String> by lazy {
        CopyOnWriteArrayList<String>()
    }

    private var initialized = false

    private fun initWhitelist() {
        activityWhitelist.add("LocaltestMainactivity")
        activityWhitelist.add("AccountTestActivity")
        activityWhitelist.add("MainActivity")
        activityWhitelist.add("AnyDoorActivity")
    }

    private fun initLockState() {
        // Either early return leaves initialized false, so each later applyLockState call tries
        // this again until both conditions hold.
        if (BasicModeServiceProxy.basicModeOn()) return
        if (!HomeServiceProxy.isNoviceGuideFinished()) return
        TimeLockManager2.fetchLimitTimeChooseList()
        TimeLockManager2.fetchLimitSeconds()
        initialized = true
    }

    fun init() {
        TimeLockManager4.initDefaultSettings()
        AppForegroundObserver.addListener(this)
        // The six-second delay gives the server time a chance to calibrate; if it has not,
        // LockCheckTask applies the lock state anyway.
        MainHandlerUtils.getMainHandler().postDelayed(LockCheckTask, 6_000)
        initLockState()
        LockMonitor.registerLifecycle(LaunchApplication.sApplication)
        initWhitelist()
    }

    fun release() {
        TimeLockManager3.instance.cancelTimeLockTask()
        TimeLockManager.cancelNightLockTasks()
        LockMonitor.cancelMonitorTask()
    }

    fun onHomePageShown() {
        // The key defaults to true, so the first call schedules HomeHintTask two seconds later and
        // stores false, and later calls do nothing.
        if (TimeLockManager4.getSettingRepo().getBoolean("first_launch_for_home_page", true)) {
            MainHandlerUtils.getMainHandler().postDelayed(HomeHintTask, 2_000)
            TimeLockManager4.getSettingRepo().storeBoolean("first_launch_for_home_page", false)
        }
    }

    fun isReadyForLock() = HomeServiceProxy.isNoviceGuideFinished() && !BasicModeServiceProxy.basicModeOn()

    override fun onForeground() {
        if (BasicModeServiceProxy.basicModeOn()) return
        if (AppForegroundObserver.isFirstForeground) {
            // On the first foreground the lock waits for a calibrated server time; LockCheckTask
            // covers the case where it never arrives.
            if (!ServerTimeManager.calibrated) return
            applyLockState()
        } else {
            applyLockState(true)
            // Bring the time lock page back if it was left while the lock is still on
            if (TimeLockManager3.instance.isLocked() && !TimeLockManager.isNightLockActive()) {
                if (ActivityStack.getTopActivity() !is TimeLockActivity) {
                    TimeLockManager3.instance.finishLockPeriod()
                    LogUtils.debug("TimeLock", "打印：切前台时发现不是时间锁页面时弹出时间锁页面")
                }
            }
        }
    }

    override fun onBackground() {
    }

    /**
     * With shouldTrigger true (later foregrounds) the night lock is reset; with false (start-up,
     * hint and check tasks) its task is started. The time lock task and monitor start in both
     * cases.
     */
    fun applyLockState(shouldTrigger: Boolean = false) {
        if (BasicModeServiceProxy.basicModeOn()) return
        if (!initialized) initLockState()
        if (shouldTrigger) {
            TimeLockManager.resetNightLock()
        } else {
            TimeLockManager.startNightLockTask()
        }
        TimeLockManager3.instance.startTimeLockTask()
        LockMonitor.startMonitor()
    }

    object HomeHintTask : Runnable {
        override fun run() {
            applyLockState()
        }
    }

    // Applies the lock state if the server time is still not calibrated after the delay
    object LockCheckTask : Runnable {
        override fun run() {
            if (!ServerTimeManager.calibrated) {
                lockTriggered = true
                applyLockState()
            }
        }
    }

}
