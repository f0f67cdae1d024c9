/*
 * Wraps CountDownTimer to report whole seconds left on each tick and run every given end callback.
 */
package com.bytedance.mivezo.utils

import android.os.CountDownTimer

/**
 * 倒计时：每 [tickInterval] 毫秒回调剩余秒数，到时回调结束。
 * [tickOnStart] 为 false 时跳过开始时的那一次回调。
 */
class AutoDismissTimer(
    durationInMills: Long,
    onTicks: ((Int) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    tickInterval: Long = 1000L,
    private val tickOnStart: Boolean = false,
    onFinish: (() -> Unit)? = null,
    onDestroy: (() -> Unit)? = null
) : CountDownTimer(durationInMills, tickInterval) {

    private val tickAction = onTicks
    /**
     * Null callbacks are dropped, and the rest run at the end in parameter order.
     */
    private val finishActions = listOfNotNull(onDismiss, onFinish, onDestroy)
    private var firstTick = true

    override fun onTick(millisUntilFinished: Long) {
        if (firstTick) {
            firstTick = false
            // CountDownTimer ticks once as it starts, and that tick is skipped unless tickOnStart
            // is true.
            if (!tickOnStart) return
        }
        // Integer division truncates, so 2999 ms left reports 2.
        tickAction?.invoke((millisUntilFinished / 1000).toInt())
    }

    override fun onFinish() {
        finishActions.forEach { it.invoke() }
    }
}
