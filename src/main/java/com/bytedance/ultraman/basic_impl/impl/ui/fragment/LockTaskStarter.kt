/*
 * Runnable that starts the lock task through the time-limit service proxy.
 */
package com.bytedance.ultraman.basic_impl.impl.ui.fragment

import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy

object LockTaskStarter : Runnable {
    override fun run() = TimeLimitServiceProxy.startLockTask()
}
