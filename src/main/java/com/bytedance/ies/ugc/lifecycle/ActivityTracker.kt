/*
 * Tracks the activity lifecycle for the whole process from one ActivityLifecycleCallbacks, so
 * nothing is recorded until registerLifecycle runs. The callbacks update counters and flags on
 * this singleton and publish each event to a LiveData, holding activities only through weak
 * references. A started count decides foreground and background: the first start marks foreground,
 * and the stop that brings it to zero marks background and records the time. A separate count
 * covers only main activities, those implementing TrackedActivity or matching one fixed class
 * name, and it backs isAnyActivityStarted.
 */
package com.bytedance.ies.ugc.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.lang.ref.WeakReference

/**
 * 活动生命周期跟踪
 * 监听与更新Activity各个生命周期
 *
 * @Singleton
 */
object ActivityTracker {
    // app在前台与后台状态监听器
    private val backgroundLiveData = MutableLiveData<Boolean>()
    // 已创建且未销毁的主 Activity 数量
    private var activityCount = 0
    // 主 Activity 是否处于创建状态
    @Volatile private var mainActivityCreated: Boolean = false
    // 保存当前Activity
    private var currentActivity: WeakReference<Activity>? = null
    // 主应用
    private val applicationLiveData = MutableLiveData<Application>()
    // APP 最后一次进入后台的时间
    @Volatile private var lastStopTime: Long = 0

    /**
     * 获取最后保存时的Activity
     */
    fun getCurrentActivity(): Activity? {
        // Returns null when nothing is resumed, because pause clears the reference, or when the
        // activity has already been collected.
        return currentActivity?.get()
    }

    /**
     * 监听应用
     *
     * @return LiveData<Application>
     */
    fun observeApplication(): LiveData<Application> {
        return applicationLiveData
    }


    /**
     * 表示跟踪Activity限定
     */
    interface TrackedActivity

    // 处于 started 状态的 Activity 数量
    private var startedCount = 0

    // started activity message
    private val startedActivities = MutableLiveData<WeakReference<Activity>>()
    // resumed activity message
    private val resumedActivities = MutableLiveData<WeakReference<Activity>>()
    // paused activity message
    private val pausedActivities = MutableLiveData<WeakReference<Activity>>()
    // stopped activity message
    private val stoppedActivities = MutableLiveData<WeakReference<Activity>>()
    // destroyed activity message
    private val destroyedActivities = MutableLiveData<WeakReference<Activity>>()
    // save instance state event
    private val saveStateEvents = MutableLiveData<ActivityEvent>()
    // 创建Activity事件
    private val createdEvents = MutableLiveData<ActivityEvent>()

    // 是否处于后台
    @Volatile private var background = true

    /**
     * 设置当前Activity
     */
    fun setCurrentActivity(activity: Activity?) {
        // A weak reference keeps the held activity from staying alive after it is destroyed.
        currentActivity = if (activity == null) {
            null
        } else {
            WeakReference(activity)
        }
    }

    /**
     * 注册生命周期监听
     */
    fun registerLifecycle(app: Application) {
        // Each call registers another callback object, so calling this twice applies every count
        // change twice.
        app.registerActivityLifecycleCallbacks(ActivityCallbacks(app))
    }

    /**
     * The platform invokes these callbacks on the main thread, which is also where LiveData values
     * must be assigned.
     */
    private class ActivityCallbacks constructor(private val application: Application) : Application.ActivityLifecycleCallbacks {

        override fun onActivityPaused(activity: Activity?) {
            // Clearing on pause means getCurrentActivity returns null between one activity pausing
            // and the next one resuming.
            setCurrentActivity(null)
            pausedActivities.value = WeakReference(activity!!)
        }

        override fun onActivityResumed(activity: Activity?) {
            setCurrentActivity(activity)
            resumedActivities.value = WeakReference(activity!!)
        }

        override fun onActivityStarted(activity: Activity?) {
            startedActivities.value = WeakReference(activity!!)
            // When switching from A to B, B starts (count 2) before A stops (count 1), so an
            // ordinary switch never reaches zero and never flips to background.
            startedCount += 1

            // Only the change from 0 to 1 publishes foreground; later starts leave the flag alone.
            if (startedCount == 1) {
                background = false
                backgroundLiveData.value = background
            }
        }

        override fun onActivityDestroyed(activity: Activity?) {
            // Mirrors onActivityCreated, so activityCount and mainActivityCreated stay balanced
            // for the same activities.
            if (activity is TrackedActivity) {
                mainActivityCreated = false
                activityCount--
            } else if (TextUtils.equals(activity?.javaClass?.name, "com.bytedance.ultraman.home.ui.MainActivity")) {
                // Applies the same decrement to an activity whose class name equals the fixed
                // main-activity name.
                mainActivityCreated = false
                activityCount--
            }

            destroyedActivities.value = WeakReference(activity!!)

            // With nothing started, for example when the last activity is destroyed after its
            // stop, observers of observeApplication receive the application again.
            if (startedCount == 0) {
                applicationLiveData.value = application
            }
        }

        override fun onActivityStopped(activity: Activity?) {
            // The decrement comes before the zero check, so the stop that takes the count from 1
            // to 0 is the one that marks background.
            startedCount -= 1
            if (startedCount == 0) {
                background = true
                lastStopTime = System.currentTimeMillis()
                backgroundLiveData.value = background
            }
            stoppedActivities.value = WeakReference(activity!!)
        }

        override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
            // A null activity still emits an event with a null reference, so subscribers see every
            // save call along with its Bundle.
            if (activity != null) {
                saveStateEvents.value = ActivityEvent(WeakReference(activity), outState)
            } else {
                saveStateEvents.value = ActivityEvent(null, outState)
            }
        }

        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            // An activity counts as main either by implementing TrackedActivity or by an exact
            // class-name match; the else branch makes sure it is counted only once.
            if (activity is TrackedActivity) {
                mainActivityCreated = true
                activityCount++
            } else if (TextUtils.equals(activity?.javaClass?.name, "com.bytedance.ultraman.home.ui.MainActivity")) {
                mainActivityCreated = true
                activityCount++
            }

            if (activity != null) {
                createdEvents.value = ActivityEvent(WeakReference(activity), savedInstanceState)
            } else {
                createdEvents.value = ActivityEvent(null, savedInstanceState)
            }
        }

    }

    /**
     * Pairs the weak activity, which is null when the callback received none, with the Bundle
     * passed to that callback.
     */
    data class ActivityEvent(val activity: WeakReference<Activity>?, val bundle: Bundle?)

    /**
     * True while at least one main activity has been created and not yet destroyed; because it
     * reads activityCount rather than startedCount, a backgrounded app still returns true.
     */
    fun isAnyActivityStarted(): Boolean = activityCount > 0
}
