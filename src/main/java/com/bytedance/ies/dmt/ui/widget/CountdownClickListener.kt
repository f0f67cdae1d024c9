/*
 * Wraps a click listener so each click runs the wrapped action, then disables the button and
 * counts down in its label before enabling it again. Each click adds three seconds to the lockout,
 * capped at nine, because clickCount only ever grows.
 */
package com.bytedance.ies.dmt.ui.widget

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat

class CountdownClickListener(
    private val innerClickListener: View.OnClickListener,
    val buttonText: TextView,
    val originalText: String?
) : View.OnClickListener {

    /**
     * Cancelled on every click so only the newest countdown updates the label.
     */
    private var timer: CountDownTimer? = null
    private var clickCount = 0

    override fun onClick(view: View?) {
        innerClickListener.onClick(view)
        buttonText.isClickable = false
        timer?.cancel()
        timer = createTimer().also { it.start() }
    }

    fun createTimer(): CountDownTimer {
        clickCount++
        val remainTime = ((3000 * clickCount).coerceAtMost(9000)).toLong()
        return object : CountDownTimer(remainTime, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) = buttonText.run {
                // The early return leaves run, so a detached view gets neither the new text nor
                // the dimmed alpha.
                if (!ViewCompat.isAttachedToWindow(this)) {
                    return@run
                }
                // Rounds up: with 2400 ms left the label shows 3.
                val remainSeconds = millisUntilFinished / 1000 + 1
                if (remainSeconds > 0) {
                    text = "$originalText ($remainSeconds)"
                }
                alpha = 0.75f
            }

            override fun onFinish() = buttonText.run {
                isClickable = true
                text = originalText
                alpha = 1f
            }
        }
    }
}
