/*
 * Watches the app's lock state. registerLifecycle adds this object as a foreground listener and
 * registers its activity callbacks, but only when the lock monitor config is enabled. From then
 * on, each newly created activity is checked on a background task and, if a time or night lock
 * applies, finished on the main thread. startMonitor arms a repeating one-minute main-handler task
 * that calls postLockCheck(0), which runs the night-lock escape check and then the time-lock check
 * in the background; moving to the background cancels that task. Most members first call
 * PatchProxy.proxy and, when it reports isSupported, return its result or return early instead of
 * running their own body.
 */
package com.bytedance.mivezo.m_settings.util

import com.bytedance.ultraman.m_settings.util.TimeLockManager
import com.bytedance.mivezo.m_settings.util.TimeLockManager as TimeLockManager3
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.activity.ActivityStack
import com.bytedance.mivezo.config.LockSettings
import com.bytedance.mivezo.i_basic.BasicModeServiceProxy
import com.bytedance.mivezo.i_home.services.HomeServiceProxy
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.m_settings.activity.NightLockActivity
import com.bytedance.mivezo.m_settings.activity.TimeLockActivity
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.mivezo.utils.AppLifecycleListener
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.mivezo.utils.SimpleActivityLifecycleCallbacks

import org.json.JSONObject

/**
 * 锁状态监视器
 * 1. 每分钟周期检测锁状态
 * 2. 监听Activity的创建事件
 */
object LockMonitor : AppLifecycleListener {

    var patchRedirect: ChangeQuickRedirect? = null

    /**
     * Read once when the object is initialised, falling back to LockConfig's default when the
     * config or its field is null, so registerLifecycle and isLockModeActive never see a later
     * config change.
     */
    private var lockMonitorEnabled = com.bytedance.news.common.settings.e.a(LockSettings::class.java).getConfig()?.enableLockMonitor ?: com.bytedance.mivezo.config.LockConfig.DEFAULT_ENABLE_LOCK_MONITOR

    /**
     * Persisted switch read once at initialisation, defaulting to false; it is only exposed
     * read-only through isSimulateEscapeEnabled.
     */
    private var simulateEscapeSwitch = KevaRepos.getSettingRepo().getBoolean(
        "simulate_lock_escape_switch_OPEN",
        false
    )

    val isSimulateEscapeEnabled get() = simulateEscapeSwitch

    /**
     * Created on first use through mainHandler and bound to the main looper, so the periodic task
     * and its rescheduling run on the UI thread.
     */
    private val handlerLazy = lazy<Handler> { Handler(Looper.getMainLooper()) }

    /**
     * Built once and handed out through lifecycleCallbacks, so registerLifecycle always registers
     * this same instance.
     */
    private val callbacksLazy = lazy<SimpleActivityLifecycleCallbacks> {
        object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(
                            activity,
                            bundle
                        ), this, patchRedirect, false, 8400
                    ).isSupported
                ) {
                    return
                }
                // 在onCreate里触发锁的状态检查
                bolts.Task.callInBackground {
                    if (!isLockModeActive) return@callInBackground
                    checkActivityLock(activity)
                    handleActivityBlocked(activity)
                }
            }
        }
    }

    override fun onForeground() {}

    override fun onBackground() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 8418).isSupported) {
            return
        }
        // Leaving the foreground stops the one-minute chain; onForeground does nothing, so nothing
        // in this object restarts polling until startMonitor is called again.
        cancelMonitorTask()
    }

    fun getHandler(): Handler {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, patchRedirect, false, 8417
        )
        // Returns the same handler as mainHandler unless the proxy supplies one.
        return if (result.isSupported) {
            (result.result as Handler)
        } else mainHandler
    }

    /**
     * 判断当前是否应该进行锁监控
     * 必须是：
     * 1. 开启了锁监控
     * 2. 完成新手引导
     * 3. 非基础模式
     */
    private val isLockModeActive: Boolean
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(), this, patchRedirect, false, 8424
            )
            if (result.isSupported) {
                return (result.result as Boolean)
            }
            // All three conditions must hold. For example, with monitoring enabled but the novice
            // guide unfinished, this is false, and neither activity checks nor lock dispatches do
            // anything.
            return lockMonitorEnabled && HomeServiceProxy.isNoviceGuideFinished() && !BasicModeServiceProxy.basicModeOn()
        }

    /**
     * 判断当前是否需要强制锁定，满足任一：
     * 1. 当前处于定时锁状态
     * 2. 当前处于夜间锁状态
     */
    private fun isLockRequired(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, patchRedirect, false, 8421
        )
        if (result.isSupported) {
            return (result.result as Boolean)
        }
        // Either the time lock from the instance manager or the night lock from the other
        // TimeLockManager is enough to require locking.
        return TimeLockManager3.instance.isLocked() || TimeLockManager.isNightLockActive()
    }


    private val mainHandler: Handler
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(), this, patchRedirect, false, 8405
            )
            return if (result.isSupported) (result.result as Handler) else handlerLazy.value
        }

    private val lifecycleCallbacks: SimpleActivityLifecycleCallbacks
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(), this, patchRedirect, false, 8410
            )
            return if (result.isSupported) (result.result as SimpleActivityLifecycleCallbacks) else callbacksLazy.value
        }

    fun cancelMonitorTask() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 8413).isSupported) {
            return
        }
        // Passing null clears every pending callback and message on the shared main handler, not
        // only the monitor runnable, so anything else posted through getHandler is dropped too.
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun scheduleMonitorTask() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 8402).isSupported) {
            return
        }
        // Each run posts the next one, giving a chain of one-minute delays measured from the end
        // of the previous run; the only way this object stops it is cancelMonitorTask.
        mainHandler.postDelayed(object : Runnable {
            override  fun run() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 8398).isSupported) {
                    return
                }
                LogUtils.debug("LockMonitor", "打印：隔1分钟检查锁状态")
                // Only posts the check; the dispatch itself happens on a background task, so the
                // main thread is not held.
                postLockCheck(0)
                scheduleMonitorTask()
            }
        }, 60 * 1000L)
    }

    fun startMonitor() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 8404).isSupported) {
            return
        }
        if (isLockModeActive) {
            // Cancelling first keeps repeated calls from stacking several chains; when lock mode
            // is inactive, nothing is scheduled and any existing chain is left running.
            cancelMonitorTask()
            scheduleMonitorTask()
            Logger.d("LockMonitor", "打印：startMonitorTask成功")
        }
    }

    private fun checkActivityLock(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(

                    activity
                ), this, patchRedirect, false, 8403
            ).isSupported
        ) return

        // With no current time or night lock, new activities are left alone here.
        if (!isLockRequired()) return

        if (shouldFinishActivity(activity)) {
            finishActivity(activity)
        }
    }

    private fun dispatchLockEvent(from: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(from), this, patchRedirect, false, 8416).isSupported) {
            return
        }
        if (!isLockModeActive) return
        //先判断夜间锁，然后判断时间锁
        NightLockChecker.checkEscape(from)
        TimeLockChecker.onTimeCheck(from)
    }

    private fun finishActivity(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, patchRedirect, false, 8423).isSupported) {
            return
        }
        // Callers run inside background tasks, so finishing and reporting are posted to the main
        // handler and happen only when the main looper reaches this runnable.
        MainHandlerUtils.getMainHandler().post(Runnable {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 8397).isSupported) {
                return@Runnable
            }
            activity.finish()
            LogUtils.debug(
                "LockMonitor",
                "打印：锁状态时finish掉正在onCreate的activity: ${activity::class.java.simpleName}"
            )
            reportFinishedActivity(activity)
        })
    }

    /**
     * 判断当前activity是否应该允许存在
     *
     * @param activity
     * @return true 代表不允许存在，false代表允许存在
     */
    private fun shouldFinishActivity(activity: Activity): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(activity), this, patchRedirect, false, 8420
        )
        if (result.isSupported) {
            return (result.result as Boolean)
        }
        // The first matching branch decides. Whitelisted simple class names come first; an
        // ActivityStack count of one or less keeps the activity; the night and time lock screens
        // are always kept. Example: a third activity of another class while a lock holds returns
        // true.
        return when {
            LockTaskHelper.activityWhitelist.contains(activity::class.java.simpleName) -> false
            ActivityStack.getActivityCount() <= 1 -> false
            activity is NightLockActivity -> false
            activity is TimeLockActivity -> false
            else -> true
        }
    }

    private fun handleActivityBlocked(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity), this, patchRedirect, false, 8419
            ).isSupported
        ) return

        // The checkers' own flags are read here, so this path finishes an activity only when they
        // report a lock while isLockRequired is still false; the dispatch with from = 2 then lets
        // the checkers act on it.
        val isAfterTimeLock = TimeLockChecker.shouldLock
        val isAfterNightLock = NightLockChecker.isNightLockActive()

        if (!isLockRequired() && shouldFinishActivity(activity) && (isAfterTimeLock || isAfterNightLock)) {
            finishActivity(activity)
            dispatchLockEvent(2)
        }
    }

    fun registerLifecycle(application: Application) {
        if (PatchProxy.proxy(arrayOf<Any?>(application), this, patchRedirect, false, 8409).isSupported) {
            return
        }
        // When disabled, neither the foreground listener nor the activity callbacks are
        // registered, so onBackground and the per-activity checks never run.
        if (lockMonitorEnabled) {
            AppForegroundObserver.addListener(this)
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }

    private fun reportFinishedActivity(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf<Any?>( activity), this, patchRedirect, false, 8408
            ).isSupported
        ) {
            return
        }

        // Only the activity's simple class name is sent, under the event key
        // event_lock_fin_activity.
        val data = hashMapOf("activity" to activity::class.java.simpleName)
        com.bytedance.apm.b_2.a(
            "event_lock_fin_activity", null,
            JSONObject(data as Map<*, *>), null
        )
    }

    fun postLockCheck(from: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(from), this, patchRedirect, false, 8407).isSupported) {
            return
        }
        // The dispatch runs in a background task, so callers such as the main-thread timer return
        // at once.
        bolts.Task.callInBackground {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 8396).isSupported) {
                return@callInBackground
            }
            dispatchLockEvent(from)
            LogUtils.debug("LockMonitor", "打印：checkLock 线程: ${Thread.currentThread()}")
        }

    }
}
