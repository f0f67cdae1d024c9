/*
 * An image view that fills a panel over its image: the panel has a curved top edge and rounded
 * bottom corners. setBitmap turns a source bitmap into a blurred shader. onLayout computes the
 * curve points and the height. Each onDraw applies the shader to maskPaint, fills the shape, then
 * fills the identical shape with borderPaint. Drawing before the first layout uses zero
 * coordinates.
 */
package com.bytedance.mivezo.m_album_feed.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.getColorById

class TeenBookMaskBezierView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SmartImageView(context, attrs, defStyle) {

    /**
     * Curve start, control and end points, all set in onLayout.
     */
    private var startX = 0f
    private var startY = 0f
    private var control1X = 0f
    private var control1Y = 0f
    private var control2X = 0f
    private var control2Y = 0f
    private var endX = 0f
    private var endY = 0f
    private var viewHeight = 0f

    /**
     * Stays null until setBitmap runs; a null shader makes maskPaint fill with its plain colour.
     */
    private var shader: Shader? = null
    private var maskPaint = Paint()
    private var maskPath = Path()

    private var borderPath = Path()
    private var borderPaint = Paint()

    /**
     * Called from every onDraw, so a shader set by setBitmap is used on the next redraw.
     */
    fun applyShader() {
        maskPaint.shader = shader
    }

    /**
     * Blurs at radius 25, the largest ScriptIntrinsicBlur accepts, and copies the result back into
     * the same bitmap, which is returned. Every RenderScript object is destroyed afterwards. The
     * U8_4 element expects four 8-bit channels per pixel.
     */
    private fun blurBitmap(bitmap: Bitmap): Bitmap {
        val rs = RenderScript.create(context)
        val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val tmpIn = Allocation.createFromBitmap(rs, bitmap)
        val tmpOut = Allocation.createTyped(rs, tmpIn.type)
        theIntrinsic.setRadius(25f)
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)
        tmpOut.copyTo(bitmap)
        tmpIn.destroy()
        tmpOut.destroy()
        theIntrinsic.destroy()
        rs.destroy()
        return bitmap
    }

    /**
     * Keeps the middle half in each dimension and scales it by 8. For a 400x200 source, the
     * 200x100 region at (100, 50) becomes 1600x800. With filter false the scaling is
     * nearest-neighbour, and the blur then smooths the blocks.
     */
    fun setBitmap(fieldBitmap: Bitmap) {
        val matrix = Matrix()
        matrix.preScale(8f, 8f)
        val bmpWidth = fieldBitmap.width
        val bmpHeight = fieldBitmap.height
        val cropBitmap = Bitmap.createBitmap(
            fieldBitmap,
            bmpWidth / 4,
            bmpHeight / 4,
            bmpWidth / 2,
            bmpHeight / 2,
            matrix,
            false
        )
        val bs = blurBitmap(cropBitmap)
        // The shader has no local matrix, so the bitmap draws from the view's top-left at its own
        // pixel size. CLAMP repeats edge pixels wherever the shape reaches beyond the bitmap.
        shader = BitmapShader(bs, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    init {
        maskPaint.isAntiAlias = true
        maskPaint.color = getColorById(R.color.uma_solid_24)
        maskPaint.style = Paint.Style.FILL_AND_STROKE
        maskPaint.strokeWidth = 1f

        // borderPaint fills the same closed shape after the mask, so it covers the whole panel and
        // not only its outline.
        borderPaint.isAntiAlias = true
        borderPaint.color = getColorById(R.color.uma_stroke_16)
        borderPaint.style = Paint.Style.FILL_AND_STROKE
        borderPaint.strokeWidth = 1f
    }

    /**
     * The top curve runs from startY (20dp) on the left to the same height on the right. Its
     * control points scale with width; for width = 1000, they are (351, startY - 200) and (620,
     * startY + 13). The first one lifts the curve and the second dips it slightly.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        startX = 0f
        startY = dpToPx(20).toFloat()
        control1X = width * 0.351f
        control1Y = startY - width * 0.2f
        control2X = width * 0.62f
        control2Y = startY + width * 0.013f
        endX = width.toFloat()
        endY = startY


        // Same as height once layout has run; it is the shape's bottom edge.
        viewHeight = (bottom - top).toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        applyShader()
        // Rebuilt on every draw so that points changed by onLayout take effect.
        maskPath.reset()
        maskPath.moveTo(startX, startY)
        maskPath.cubicTo(control1X, control1Y, control2X, control2Y, endX, endY)
        maskPath.lineTo(endX, viewHeight - dpToPx(32.0))
        // The 32dp box gives a 16dp corner radius. At 0° the arc begins 16dp above the bottom, so
        // with forceMoveTo false a straight segment joins it. The arc ends at (endX - 16dp,
        // viewHeight).
        maskPath.arcTo(
            endX - dpToPx(32.0),
            viewHeight - dpToPx(32.0),
            endX,
            viewHeight,
            0f,
            90f,
            false
        )
        maskPath.lineTo(startX + dpToPx(32.0), viewHeight)
        // Starts at 90°, the bottom midpoint 16dp from the left edge and on the line just drawn.
        // It sweeps to the left midpoint, 16dp above the bottom.
        maskPath.arcTo(
            startX,
            viewHeight - dpToPx(32.0),
            startX + dpToPx(32.0),
            viewHeight,
            90f,
            90f,
            false
        )
        maskPath.lineTo(startX, startY)
        maskPath.close()
        canvas?.drawPath(maskPath, maskPaint)

        // Repeats the mask shape point for point.
        borderPath.reset()
        borderPath.moveTo(startX, startY)
        borderPath.cubicTo(control1X, control1Y, control2X, control2Y, endX, endY)
        borderPath.lineTo(endX, viewHeight - dpToPx(32.0))
        borderPath.arcTo(
            endX - dpToPx(32.0),
            viewHeight - dpToPx(32.0),
            endX,
            viewHeight,
            0f,
            90f,
            false
        )
        borderPath.lineTo(startX + dpToPx(32.0), viewHeight)
        borderPath.arcTo(
            startX,
            viewHeight - dpToPx(32.0),
            startX + dpToPx(32.0),
            viewHeight,
            90f,
            90f,
            false
        )
        borderPath.lineTo(startX, startY)
        borderPath.close()
        canvas?.drawPath(borderPath, borderPaint)
    }
}
