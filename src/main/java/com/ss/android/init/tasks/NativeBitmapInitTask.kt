/*
 * Enables NativeBitmap for the application with the comment's three values: a 30000 ms period, a
 * 0.7 usage ratio and a fixed memory threshold.
 */
package com.ss.android.init.tasks

import com.bytedance.lego.init.c.b_2
import com.bytedance.sysoptimizer.NativeBitmap
import com.bytedance.ultraman.app.LaunchApplication

class NativeBitmapInitTask : b_2() {

    override fun run() {
        // 频率30秒一次，触发清除的内存占用比，内存阈值
        NativeBitmap.enable(LaunchApplication.sApplication, 30 * 1000L, 0.7, 0x18000000L)
    }
}
