/*
 * Renders the sweeping shadow inside a single view. While attached, the view sits in its window's
 * shared ShadowListener list. Each update stores the screen position, drawable and visibility,
 * then invalidates. When the shadow is active, draw paints the normal content and the drawable
 * into a layer the size of the view, translated from screen to local coordinates.
 */
package com.bytedance.mivezo.uikits.skeletondiagram

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.ss.android.ugc.aweme.utils.AppLogger

class SkeletonDiagramView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var offsetX = 0
    private var offsetY = 0
    private var drawable: Drawable? = null
    /**
     * true means plain drawing. Updates with visible=false switch the shadow on.
     */
    private var visible: Boolean = true
    private val globalRect = Rect()
    private val layerBounds = RectF()
    private val drawRect = Rect()

    private val shadowListener = object : SkeletonDiagramShadowUtils.ShadowListener {
        override fun onShadowUpdate(x: Int, y: Int, drawable: Drawable?, visible: Boolean) {
            this@SkeletonDiagramView.offsetX = x
            this@SkeletonDiagramView.offsetY = y
            this@SkeletonDiagramView.drawable = drawable
            this@SkeletonDiagramView.visible = visible
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows attach state, so only views in a window receive sweep positions.
        SkeletonDiagramShadowUtils.getListenerList(this)?.add(shadowListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SkeletonDiagramShadowUtils.getListenerList(this)?.remove(shadowListener)
    }

    override fun draw(canvas: Canvas?) {
        if (!visible && drawable != null) {
            // layerBounds comes from onSizeChanged, which limits the layer to the view's own area.
            canvas?.saveLayer(layerBounds, null, Canvas.ALL_SAVE_FLAG)
            super.draw(canvas)
            drawShadow(canvas)
            canvas?.restore()
        } else {
            super.draw(canvas)
        }
    }

    /**
     * offsetX/offsetY are screen coordinates from SkeletonDiagramShadowUtils. globalRect turns
     * them into this view's frame.
     */
    private fun drawShadow(canvas: Canvas?) {
        val drawableWidth = drawable?.intrinsicWidth ?: 0
        val drawableHeight = drawable?.intrinsicHeight ?: 0
        // A view with no visible part on screen skips the shadow.
        if (!getGlobalVisibleRect(globalRect)) {
            return
        }
        AppLogger.log(TAG, "x: $offsetX; y: $offsetY; drawableWidth: $drawableWidth; drawableHeight: $drawableHeight; rect: $globalRect")
        // Skip drawing when the shadow does not overlap this view on screen
        if (offsetX > globalRect.right
            || offsetX + drawableWidth < globalRect.left
            || offsetY > globalRect.bottom
            || offsetY + drawableHeight < globalRect.top) {
            return
        }
        canvas?.save()
        // Example: offsetX 120 with globalRect.left 100 translates the canvas by 20, so the
        // drawable starts 20px into the view.
        val transX = offsetX - globalRect.left
        val transY = offsetY - globalRect.top
        AppLogger.log(TAG, "transX: $transX; transY: $transY")
        canvas?.translate(transX.toFloat(), transY.toFloat())
        drawable?.apply {
            drawRect.set(0, 0, drawableWidth, drawableHeight)
            // Bounds are set to the intrinsic size at the origin; the earlier translate puts the
            // drawable in place.
            bounds = drawRect
        }
        drawable?.setTintMode(PorterDuff.Mode.SRC_ATOP)
        drawable?.draw(canvas ?: return)
        canvas?.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeps the saveLayer bounds matched to the current size.
        layerBounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    private companion object {
        private const val TAG = "SkeletonDiagramView"
    }
}
