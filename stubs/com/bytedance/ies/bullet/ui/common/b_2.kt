// Stand-in for the Bullet container SDK: callbacks on the container's host activity.
package com.bytedance.ies.bullet.ui.common

import android.app.Activity

abstract class b_2 {
    /** The activity was paused. */
    open fun d(activity: Activity) {}

    /** The activity was destroyed. */
    open fun e(activity: Activity) {}
}
