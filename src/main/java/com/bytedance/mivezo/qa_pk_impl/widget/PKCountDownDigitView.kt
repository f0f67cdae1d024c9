/*
 * Shows a countdown as a number with an "S" suffix, built from a layout that also holds a time-up
 * label and a PkCountDownView. startCountDown shows the number and suffix, hides the time-up label
 * and hands the countdown to the PkCountDownView. Each callback from it either updates the number
 * or, at zero, swaps in the time-up label and calls onFinished. getAnimator and getCostTime
 * forward to that same child view. Each public method first calls PatchProxy, which can supply the
 * result instead.
 */
package com.bytedance.mivezo.qa_pk_impl.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.qa_pk_impl.R

class PKCountDownDigitView @JvmOverloads constructor(context: Context, set: AttributeSet? = null) :
    FrameLayout(context, set) {
    /**
     * Inflating into this FrameLayout lets every later findViewById call in this class find its
     * views in that layout. The custom font is set on the digit and suffix views only.
     */
    init {
        inflate(context, R.layout.temp_pk_answer_error_layout, this)
        findViewById<DmtTextView>(R.id.digit_tv).typeface =
            ResourcesCompat.getFont(context, R.font.pingfangsc)
        findViewById<DmtTextView>(R.id.suffix_tv).typeface =
            ResourcesCompat.getFont(context, R.font.pingfangsc)
    }

    fun getAnimator(): Animator? {
        val proxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            redirect,
            false,
            10887
        )
        return if (proxyResult.isSupported) proxyResult.result as Animator?
        else findViewById<PkCountDownView>(R.id.countDownView).getAnimator()
    }

    fun getCostTime(): Int {
        var result: Int
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            redirect, false, 10888
        )
        result = if (proxyResult.isSupported) proxyResult.result as Int
        else findViewById<PkCountDownView>(R.id.countDownView).getCostTime()
        return result
    }

    /**
     * Only the texts change here. Visibility is left alone, so a time-up label already showing
     * stays visible.
     */
    fun setCurTime(digit: Int) {
        if (PatchProxy.proxy(arrayOf(digit), this, redirect, false, 10886).isSupported) {
            return
        }
        findViewById<DmtTextView>(R.id.digit_tv).text = digit.toString()
        findViewById<DmtTextView>(R.id.suffix_tv).text = "S"
        findViewById<PkCountDownView>(R.id.countDownView).setCurTime(digit)
    }

    /**
     * The child countdown reports the remaining time back to the lambda below.
     */
    fun startCountDown(digit: Int, onFinished: ((remainderTime: Int) -> Unit)) {
        if (PatchProxy.proxy(
                arrayOf<Any>(digit, onFinished),
                this,
                redirect,
                false,
                10892
            ).isSupported
        ) return
        findViewById<DmtTextView>(R.id.digit_tv).text = digit.toString()
        findViewById<DmtTextView>(R.id.digit_tv).visibility = View.VISIBLE
        findViewById<DmtTextView>(R.id.suffix_tv).visibility = View.VISIBLE
        findViewById<DmtTextView>(R.id.time_up_tv).visibility = View.GONE
        findViewById<PkCountDownView>(R.id.countDownView).startCountDown(
            digit
        ) { remainTime ->
            if (PatchProxy.proxy(
                    arrayOf(Integer.valueOf(remainTime)),
                    this, redirect, false, 10884
                ).isSupported
            ) {
                return@startCountDown
            }
            // onFinished is called only in this zero branch, and it always gets -1, not the
            // remaining time.
            if (remainTime == 0) {
                findViewById<DmtTextView>(R.id.digit_tv).visibility = View.GONE
                findViewById<DmtTextView>(R.id.suffix_tv).visibility = View.GONE
                findViewById<DmtTextView>(R.id.time_up_tv).visibility = View.VISIBLE
                onFinished(-1)
            } else {
                findViewById<DmtTextView>(R.id.digit_tv).text = remainTime.toString()
            }
        }
    }

    companion object {

        /**
         * Shared by all the PatchProxy calls in this class, including the one inside the countdown
         * callback.
         */
        @JvmStatic
        var redirect: ChangeQuickRedirect? = null
    }
}
