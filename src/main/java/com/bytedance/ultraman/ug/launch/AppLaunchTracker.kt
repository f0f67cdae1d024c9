package com.bytedance.ultraman.ug.launch

import com.bytedance.mivezo.utils.AppLifecycleListener
import com.bytedance.ultraman.utils.event.EventParams
import com.bytedance.ultraman.utils.event.EventTracker

/**
 * 每次回到前台上报一次启动，带上启动方式（由深链等入口先记下，否则为 enter_launch）
 */
class AppLaunchTracker : AppLifecycleListener {

    override fun onAppForeground() {
        val method = launchMethod ?: DEFAULT_LAUNCH_METHOD
        launchMethod = null
        EventTracker.reportEvent("launch_log", EventParams.create().put("launch_method", method).toJson())
    }

    companion object {
        private const val DEFAULT_LAUNCH_METHOD = "enter_launch"

        @Volatile
        private var launchMethod: String? = null

        @JvmStatic
        fun setLaunchMethod(method: String?) {
            launchMethod = method
        }
    }
}
