/*
 * Mention text view that scrolls its own content under a drag, keeps the parent from taking the
 * gesture, and can fade the bottom visible line. Touch handling records a drag flag, and the
 * wrapped click listener reads it to drop clicks that end a drag. Drawing installs a vertical
 * gradient shader on the text paint when the fade applies and clears it otherwise. Touch slop and
 * fade colors come from two provider objects, each evaluated once through lazy.
 */
package com.bytedance.mivezo.uikits.widgets.textview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.views.mention.MentionTextView
import kotlin.math.abs

class ScrollMentionTextView : MentionTextView {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * NONE adds no locking; the provider runs once, on the first read.
     */
    private val scaledTouchSlopLazy = lazy(
        LazyThreadSafetyMode.NONE,
        TouchSlopProvider(this)
    )

    private val scaledTouchSlop: Int
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 12749)
            if (result.isSupported) {
                return result.result as Int
            }
            return scaledTouchSlopLazy.value
        }

    /**
     * Read once, so the text color present at the first faded draw stays in the gradient after
     * later color changes.
     */
    private val lastLineFadeColorsLazy = lazy(
        LazyThreadSafetyMode.NONE,
        LastLineFadeColorsProvider(this)
    )

    private val lastLineFadeColors: IntArray
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 12747)
            return (if (result.isSupported) result.result else lastLineFadeColorsLazy.value) as IntArray
        }

    private var gradientHeight = 0f

    private var downY = 0f
    private var isDragging = false

    var lastLineFadeEnable = false
    private var clickListener: View.OnClickListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle)

    override fun setOnClickListener(l: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf(l), this, patchRedirect, false, 12745).isSupported) {
            return
        }

        // A null listener goes straight to the base class, so clearing needs no wrapper.
        if (l == null) {
            super.setOnClickListener(l)
            return
        }

        clickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 12741).isSupported) {
                    return
                }
                // isDragging is reset only on the next ACTION_DOWN, so a click produced when a
                // drag ends still sees it true and is dropped.
                if (isDragging) return
                l.onClick(view)
            }
        }

        super.setOnClickListener(clickListener)
    }

    override fun onDraw(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf(canvas), this, patchRedirect, false, 12748).isSupported) {
            return
        }
        // canScrollVertically treats a non-negative direction as downward, so with scrollY of zero
        // or more this asks whether text remains below.
        if (lastLineFadeEnable && canScrollVertically(scrollY)) {
            if (gradientHeight != measuredHeight.toFloat()) {
                gradientHeight = measuredHeight.toFloat()
            }
            // The canvas is translated by scrollY, so the bottom edge sits at measuredHeight +
            // scrollY; the check above first resets the value left from the last frame. Height 200
            // and scrollY 50 give 250, and a 40 px line height puts the middle stop at 0.16, so
            // the fade covers the bottom 40 px.
            gradientHeight += scrollY
            val lastLineFadeLocations = floatArrayOf(
                /* zero percent =  */0.0f, /* y of last line / total height =  */
                lineHeight.toFloat() / gradientHeight, /* 100 percent =  */1.0f)
            val shader = createFadeShader(gradientHeight, lastLineFadeColors, lastLineFadeLocations)
            paint.shader = shader
        } else {
            // The paint is reused across draws, so the shader must be cleared or an earlier fade
            // would stay.
            paint.shader = null
        }
        super.onDraw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean{
        val result = PatchProxy.proxy(arrayOf(event), this, patchRedirect, false, 12744)
        if (result.isSupported) {
            return result.result as Boolean
        }
        event ?: return false
        // The base handling runs first so its click handling still works; its result is returned
        // only when the view can't scroll.
        val consumed = super.onTouchEvent(event)
        if (!isScrollable()) {
            isDragging = false
            return consumed
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                isDragging = false
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDragging) {
                    // Latches once movement reaches the slop: with slop 16 and downY 100, y 110
                    // keeps it false and y 120 sets it true.
                    isDragging = abs(event.y - downY) >= scaledTouchSlop
                }
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning true while scrollable keeps the rest of the gesture coming to this view.
        return true
    }

    private fun createFadeShader(
        viewHeight: Float,
        colors: IntArray,
        locations: FloatArray
    ): Shader {
        val result = PatchProxy.proxy(arrayOf(viewHeight, colors, locations), this, patchRedirect, false, 12742)
        if (result.isSupported) {
            return result.result as Shader
        }
        val startY: Float
        val endY: Float
        // Stop 0 sits at the bottom and stop 1 at the top; x stays 0 so color varies only with y,
        // and CLAMP holds the end colors beyond the two points.
        startY = viewHeight
        endY = 0.0f
        // From bottom to top
        return LinearGradient(
            /* x0 = */
            0f,  /* y0 = */
            startY,  /* x1 = */
            0f,  /* y1 = */
            endY, colors, locations, Shader.TileMode.CLAMP)
    }
}
