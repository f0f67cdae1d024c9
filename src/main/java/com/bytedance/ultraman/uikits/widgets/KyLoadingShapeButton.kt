/*
 * Turns a ShapeButton into a loading button driven by the loadingState setter. Setting it to true
 * saves the current label in tmpText, clears the text and shows a rotating 20 dp icon as the left
 * compound drawable. Setting it to false puts the saved label back and removes the drawable. Both
 * paths finish by adjusting the left padding through updateLoadingIconPosition.
 */
package com.bytedance.ultraman.uikits.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.uikits.shape.ShapeButton
import com.bytedance.mivezo.uikits.widgets.RotatingDrawable
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.setPaddingNullable

/**
 * 带有加载中动画的按钮
 */
class KyLoadingShapeButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0) : ShapeButton(context, attributeSet, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var loadingDrawable: Drawable? = null

    /**
     * The setter does not compare with the old value, so setting true twice builds and starts a
     * new rotating drawable each time.
     */
    var loadingState = false
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 12435).isSupported) {
                return
            }
            field = value

            if (value) {
                showLoading()
            } else {
                restoreNormalState()
            }
        }

    /**
     * This holds the label saved while loading and is null otherwise.
     */
    var tmpText: CharSequence? = null

    private fun restoreNormalState() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12432).isSupported) {
            return
        }
        loadingDrawable = null
        // The saved text is restored only if one was saved, then cleared so the next showLoading
        // saves the label that is current at that time.
        tmpText?.let { setText(it) }
        tmpText = null
        setCompoundDrawables(null, null, null, null)
        // The left padding is set to 0 here, not to its value before loading.
        updateLoadingIconPosition(false)
    }

    private fun showLoading() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12436).isSupported) {
            return
        }
        val drawable = RotatingDrawable(ContextCompat.getDrawable(
            context, 2131231474)!!)
        drawable.start()
        // The null check keeps the original label when showLoading runs again while loading.
        // Without it, the empty text set below would be saved instead.
        if (tmpText == null) tmpText = text
        setText("")
        // setCompoundDrawables uses the drawable's bounds as given, so they have to be set before
        // it is called.
        drawable.setBounds(0, 0, DensityUtils.dpToPx(20.0), DensityUtils.dpToPx(20.0))
        setCompoundDrawables(drawable, null, null, null)
        updateLoadingIconPosition(true)
    }

    private fun updateLoadingIconPosition(enable: Boolean) {
        if (PatchProxy.proxy(arrayOf(enable), this, changeQuickRedirect, false, 12433).isSupported) {
            return
        }
        // 左侧内边距让加载图标水平居中
        val left = if (enable) {
            ((width - DensityUtils.dpToPx(20)) / 2)
        } else {
            0
        }
        setPaddingNullable(left, null, null, null)
    }
}
