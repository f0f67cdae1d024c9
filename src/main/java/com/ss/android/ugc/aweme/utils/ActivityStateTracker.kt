/*
 * Holds a resumed flag that resume callbacks set and stop callbacks clear. The activity arguments
 * are not read, and onResume and onStop forward to the same two setters.
 */
package com.ss.android.ugc.aweme.utils

import android.app.Activity

/**
 * 记录一个 Activity 是否处于前台（resume 之后、stop 之前）
 */
class ActivityStateTracker(activity: Activity) {
    private val name: String = activity.javaClass.name

    var isResumed: Boolean = false
        private set

    fun onActivityResumed(activity: Activity) {
        isResumed = true
    }

    fun onActivityStopped(activity: Activity) {
        isResumed = false
    }

    fun onResume(activity: Activity) = onActivityResumed(activity)

    fun onStop(activity: Activity) = onActivityStopped(activity)

    override fun toString(): String = "ActivityStateTracker($name, resumed=$isResumed)"
}
