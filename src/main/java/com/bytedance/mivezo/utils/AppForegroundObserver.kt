/*
 * Tracks whether the app as a whole is in the foreground by counting started activities through
 * the lifecycle callbacks installed by register. onActivityStarted raises a pending flag and
 * counts up, onActivityResumed turns that flag into a foreground event when the screen is on, and
 * onActivityStopped reports background once the count falls back to zero. A configuration change
 * skips one stop and the following start so the count stays balanced. Registered listeners are
 * notified on each switch.
 */
package com.bytedance.mivezo.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PowerManager

import com.bytedance.common.utility.Logger

import java.util.concurrent.CopyOnWriteArrayList

object AppForegroundObserver : Application.ActivityLifecycleCallbacks {
    private const val TAG = "AppForegroundChangeObserver"

    var isForeground = false
        private set
    /**
     * Stays true through the first foreground event and becomes false from the second one on.
     */
    var isFirstForeground = true
        private set
    private var startedCount = 0 //记录启动的Activity数量
    private var configChanging = false //是否是屏幕旋转造成的activity回调变化
    private var startedFromBackground = false //标志位，作为前后台切换的中间变量
    private var hasForegrounded = false //是否启动
    private var firstForegroundTime = 0L //第一次启动的时间
    private val listeners: CopyOnWriteArrayList<AppLifecycleListener> =
        CopyOnWriteArrayList<AppLifecycleListener>() //注册额外的各种监听回调

    fun addListener(listener: AppLifecycleListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AppLifecycleListener) {
        listeners.remove(listener)
    }


    override fun onActivityStarted(activity: Activity) {
        // 首次启动或从后台返回时置位，由onActivityResumed确认是否切换到前台
        if (startedCount == 0 || !isForeground) {
            startedFromBackground = true
        }

        // The stop before a rotation returned without decrementing, so this start must not
        // increment either; for example, a count of 1 stays 1 across the recreation.
        if (configChanging) {
            configChanging = false //屏幕旋转结束
        } else {
            startedCount++  //启动/退出后台
        }
    }

    @JvmStatic
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    private fun isScreenInteractive(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // isInteractive exists from API 20; older devices fall back to isScreenOn.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            powerManager.isInteractive
        } else powerManager.isScreenOn
        // 这两个方法都可以用来判断屏幕是否是点亮
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.d(
            TAG, "打印：onActivityResumed:"
                    + activity.javaClass.getSimpleName()
        )

        if (startedFromBackground && isScreenInteractive(activity)) {
            isForeground = true //启动
            Logger.d(TAG, "打印：切换到前台----------------")
            if (hasForegrounded) {
                isFirstForeground = false
            } else {
                hasForegrounded = true
                firstForegroundTime = System.currentTimeMillis()
            }
            for (listener in listeners) {
                listener.onAppForeground()
            }
        }
        // If the screen was off, the flag is kept, so the next resume with the screen on still
        // reports foreground.
        if (isForeground) {
            startedFromBackground = false
        }
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations) {
            configChanging = true //屏幕旋转中
            return
        }
        // Example: starting activities A and B gives 2, and stopping A leaves 1, so no background
        // event fires until B stops too.
        startedCount--
        if (startedCount == 0) {
            isForeground = false
            Logger.d(TAG, "打印：切到后台------------------")
            for (listener in listeners) {
                listener.onAppBackground()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

}
