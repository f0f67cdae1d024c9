/*
 * Draws a filled rounded rectangle whose paint carries a shadow layer, and works out per-side
 * insets that leave room for that shadow. applyParams runs from init and can be called again
 * later; it turns a RoundRectParams into the shadow blur and offsets, the four insets and a
 * RoundRectShape. applyLayerInset then applies those insets to one layer of a LayerDrawable.
 */
package com.bytedance.mivezo.utils.drawable

import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import androidx.annotation.ColorInt
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.util.Arrays

/**
 * @Description: 支持设置背景、阴影的圆角矩形
 */
class RoundRectDrawable(params: RoundRectParams) : ShapeDrawable() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Keeps the constructor argument; later applyParams calls do not replace it.
     */
    val params: RoundRectParams = params

    /**
     * Each inset starts at the shadow radius and is shifted by the shadow offset, so it can go
     * negative: a radius of 2 with a horizontal width of 4 gives insetLeft -2.
     */
    var insetLeft = 0f
        private set

    var insetTop = 0f
        private set

    var insetRight = 0f
        private set

    var insetBottom = 0f
        private set

    private var shadowDx = 0f
    private var shadowDy = 0f
    private var shadowRadius = 0f

    init {
        applyParams(params)
    }

    fun applyParams(params: RoundRectParams) {
        if (PatchProxy.proxy(arrayOf(params), this, changeQuickRedirect, false, 13496).isSupported) {
            return
        }
        // An empty radii array leaves the paint, shape and insets as they were.
        if (params.outerRadii.isEmpty()) {
            return
        }

        val shadowBlur = params.shadowRadius.toFloat()
        val hShadowOffset = params.horizontalShadowWidth.toFloat()
        val vShadowOffset = params.verticalShadowWidth.toFloat()
        // Shadow alpha as a 0..1 fraction; it sets how much of each offset is taken back out of
        // the blur and the offset below.
        val sShadowRatio = Color.alpha(params.shadowColor).toFloat() / 255

        insetLeft = shadowBlur
        insetRight = shadowBlur
        insetTop = shadowBlur
        insetBottom = shadowBlur
        shadowRadius = shadowBlur

        shadowDx = hShadowOffset
        shadowDy = vShadowOffset

        // hideHorizontal zeroes both side insets and skips the horizontal branch below, yet
        // shadowDx keeps the raw offset set above.
        if (params.hideHorizontal) {
            insetLeft = 0f
            insetRight = 0f
        }

        // Hide flags act before the offset shift, so hideLeft with a width of 4 still ends with
        // insetLeft -4.
        if (params.hideLeft) {
            insetLeft = 0f
        }

        if (params.hideRight) {
            insetRight = 0f
        }

        if (params.hideTop) {
            insetTop = 0f
        }

        if (params.hideBottom) {
            insetBottom = 0f
        }

        // Example: shadowRadius 10, width 4, opaque shadow: insets become left 6 and right 14, the
        // outer size is 4 and its half is 2, so the blur becomes 8 and shadowDx 2; in general dx
        // is the offset minus half the outer size.
        if (params.horizontalShadowWidth != 0 && !params.hideHorizontal) {
            insetLeft -= hShadowOffset
            insetRight += hShadowOffset
            val shadowOuterSize = hShadowOffset * sShadowRatio
            val shadowHalfOuterSIze = shadowOuterSize / 2
            shadowRadius = shadowBlur - shadowHalfOuterSIze
            shadowDx = hShadowOffset - shadowOuterSize + shadowHalfOuterSIze
        }

        // This branch ignores every hide flag and recomputes shadowRadius from shadowBlur, so when
        // both widths are set the vertical result replaces the horizontal one.
        if (params.verticalShadowWidth != 0) {
            insetTop -= vShadowOffset
            insetBottom += vShadowOffset
            val shadowOuterSize = vShadowOffset * sShadowRatio
            val shadowHalfOuterSIze = shadowOuterSize / 2
            shadowRadius = shadowBlur - shadowHalfOuterSIze
            shadowDy = vShadowOffset - shadowOuterSize + shadowHalfOuterSIze
        }

        paint.isAntiAlias = true
        paint.color = params.backgroundColor
        paint.setShadowLayer(
            shadowRadius,
            shadowDx,
            shadowDy,
            params.shadowColor
        )

        // No inner rectangle is passed, so the whole shape is filled with backgroundColor.
        setShape(RoundRectShape(params.outerRadii, null, null))
    }

    /**
     * toInt truncates toward zero, so an inset of -4.7 becomes -4 and 6.9 becomes 6 pixels.
     */
    fun applyLayerInset(index: Int, layerDrawable: LayerDrawable) {
        if (PatchProxy.proxy(
                arrayOf(index, layerDrawable),
                this,
                changeQuickRedirect,
                false,
                13494
            ).isSupported
        ) {
            return
        }
        // 做layerInset
        layerDrawable.setLayerInset(
            index,
            insetLeft.toInt(),
            insetTop.toInt(),
            insetRight.toInt(),
            insetBottom.toInt()
        )
    }

    class RoundRectParams(
        outerRadii: FloatArray,
        @ColorInt backgroundColor: Int = 0,
        horizontalShadowWidth: Int = 0,
        verticalShadowWidth: Int = 0,
        shadowRadius: Int = 0,
        hideHorizontal: Boolean = false,
        @ColorInt shadowColor: Int = 0,
        hideLeft: Boolean = false,
        hideTop: Boolean = false,
        hideRight: Boolean = false,
        hideBottom: Boolean = false
    ) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * 外圆角 index 0, 1 为上左 2，3为上右 4,5为右下 6,7为左下
         */
        var outerRadii: FloatArray = outerRadii
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13493)
                        .isSupported
                ) {
                    return
                }
                field = value
            }

        /**
         * 背景色
         */
        @ColorInt
        var backgroundColor = backgroundColor

        /**
         * 横向阴影 单位:px
         */
        var horizontalShadowWidth = horizontalShadowWidth

        /**
         * 纵向阴影 单位:px
         */
        var verticalShadowWidth = verticalShadowWidth

        /**
         * 阴影半径 单位:px
         */
        var shadowRadius = shadowRadius

        /**
         * 是否隐藏横向阴影
         */
        var hideHorizontal = hideHorizontal

        /**
         * 阴影色
         */
        @ColorInt
        var shadowColor = shadowColor

        /**
         * 是否隐藏左侧边
         */
        var hideLeft = hideLeft

        /**
         * 是否隐藏右侧边
         */
        var hideRight = hideRight

        /**
         * 是否隐藏顶部边
         */
        var hideTop = hideTop

        /**
         * 是否隐藏底部边
         */
        var hideBottom = hideBottom

        /**
         * Reads only fields that equals also compares, so equal params hash alike; toLong keeps
         * the three-term sum from overflowing Int. Example: widths 4 and 6, shadowColor 0x33000000
         * (855638016), shadowRadius 8, backgroundColor -1: 855638023 / 3 = 285212674, plus 10
         * gives 285212684.
         */
        override fun hashCode(): Int {
            return horizontalShadowWidth + verticalShadowWidth + ((shadowColor.toLong() + shadowRadius + backgroundColor) / 3).toInt()
        }

        /**
         * Compares both colors, the shadow radius, both widths, hideHorizontal and the radii
         * contents; the four per-side hide flags take no part.
         */
        override fun equals(other: Any?): Boolean {
            val result = PatchProxy.proxy(
                arrayOf(other),
                this,
                changeQuickRedirect,
                false,
                13492
            )
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (other !is RoundRectParams) {
                return false
            }
            return this.backgroundColor == other.backgroundColor &&
                    this.shadowRadius == other.shadowRadius &&
                    this.horizontalShadowWidth == other.horizontalShadowWidth &&
                    this.verticalShadowWidth == other.verticalShadowWidth &&
                    this.shadowColor == other.shadowColor &&
                    this.hideHorizontal == other.hideHorizontal &&
                    Arrays.equals(other.outerRadii, this.outerRadii)
        }
    }
}
