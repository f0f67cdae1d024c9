/*
 * Helps code that needs a TextView's text layout. whenLaidOut registers a LayoutReadyListener,
 * which waits for a global layout pass in which the view has a layout, then removes itself and
 * runs the block once. getCursorBounds reads caret positions and line bounds for a character
 * offset from that layout, so it belongs inside such a block.
 */
package com.bytedance.mivezo.utils

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object TextLayoutHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun TextView.whenLaidOut(block: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(this, block), this@TextLayoutHelper, changeQuickRedirect, false, 13179)
                .isSupported
        ) return
        // Each call adds its own listener. If the view never gets a layout, the listener stays
        // registered.
        viewTreeObserver.addOnGlobalLayoutListener(LayoutReadyListener(this, block))
    }

    fun TextView.getCursorBounds(offset: Int): IntArray {
        val result = PatchProxy.proxy(arrayOf(this, offset), this@TextLayoutHelper, changeQuickRedirect, false, 13178)
        if (result.isSupported) return result.result as IntArray
        // Negative offsets return four zeros; any other offset requires the view to already have a
        // non-null layout.
        if (offset < 0) return intArrayOf(0, 0, 0, 0)
        val layout = layout
        val line = layout.getLineForOffset(offset)
        val rect = Rect()
        layout.getLineBounds(line, rect)
        val rX = layout.getPrimaryHorizontal(offset).toInt()
        val rY = layout.getSecondaryHorizontal(offset).toInt()
        val rT = rect.top
        val rB = rect.bottom
        // The order is primary x, line top, secondary x, line bottom. The two x values differ only
        // where bidirectional text gives an offset two caret positions.
        return intArrayOf(rX, rT, rY, rB)
    }

    class LayoutReadyListener(private val view: TextView, private val block: () -> Unit) :
        ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13177).isSupported) return
            if (view.layout != null) {
                // Removed before block runs, so later layout passes do not call it again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                block()
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
