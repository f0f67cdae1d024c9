/*
 * Turns basic mode off, opens the main page, then starts the lock task 500 ms later on the current
 * thread's looper.
 */
package com.bytedance.ultraman.basic_impl.impl.ui.fragment

import android.os.Handler
import com.bytedance.mivezo.i_basic.BasicModeServiceProxy
import com.bytedance.mivezo.utils.MainEntryUtils

object DisableBasicModeAction : () -> Unit {
    override fun invoke() = disableBasicMode()

    private fun disableBasicMode() {
        BasicModeServiceProxy.setBasicModeStatus(false)
        Handler().postDelayed(
            LockTaskStarter, 500
        ) // 延迟500毫秒后开启锁定任务
        MainEntryUtils.launchMainPage()
    }
}
