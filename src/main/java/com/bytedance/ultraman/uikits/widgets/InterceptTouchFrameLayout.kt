/*
 * A FrameLayout whose decision to intercept touch events can be handed to an optional listener.
 * The listener returns true or false to force the decision, or null to fall back to FrameLayout's
 * own behaviour. With no listener set, the default is always used.
 */
package com.bytedance.ultraman.uikits.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * @sample interceptListener = object : InterceptListener {
            override fun onIntercept(view: View, ev: MotionEvent): Boolean? {
                return true
            }
        }
 */
class InterceptTouchFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var interceptListener: InterceptListener? = null

    fun setInterceptListener(listener: InterceptListener?) {
        this.interceptListener = listener
    }

    interface InterceptListener {
        fun onIntercept(view: View, ev: MotionEvent): Boolean?
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val result = PatchProxy.proxy(arrayOf(ev), this, changeQuickRedirect, false, 12381)
        if (result.isSupported) {
            return result.result as Boolean
        }
        interceptListener?.run {
            this.onIntercept(this@InterceptTouchFrameLayout, ev)?.let {
                // A non-null answer returns straight out of onInterceptTouchEvent from inside the
                // lambda, skipping the super call.
                return it
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
