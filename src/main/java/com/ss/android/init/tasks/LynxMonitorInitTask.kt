/*
 * Initializes the HybridMultiMonitor singleton with the application object and keeps no state of
 * its own.
 */
package com.ss.android.init.tasks

import com.bytedance.android.monitorV2.HybridMultiMonitor
import com.bytedance.lego.init.c.b_2
import com.bytedance.ultraman.app.LaunchApplication

class LynxMonitorInitTask : b_2() {
    override fun run() {
        val app = LaunchApplication.getApplication()
        HybridMultiMonitor.getInstance().init(app)
    }
}
