/*
 * Shrinks a TextView one toDp step at a time until its last allowed line shows enough characters.
 * Each instance handles one layout pass, then hands the next pass to a fresh instance through
 * LayoutScaler. Every size it picks goes to onSizeResolved, and Float.MAX_VALUE marks the final
 * pass.
 */
package com.bytedance.mivezo.qa_pk_impl.util

import android.util.TypedValue
import android.widget.TextView
import android.view.ViewTreeObserver
import com.bytedance.ultraman.utils.toDp
import com.ss.android.ugc.aweme.utils.AppLogger
import kotlin.math.max
import kotlin.math.min

class EllipsisLayoutListener(
    private val textView: TextView,
    private val maxLines: Int,
    private val minVisibleChars: Int,
    private val onSizeResolved: ((Float) -> Unit)?
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // With no layout yet, the listener stays registered and retries on the next pass.
        val layout = textView.layout ?: return
        // Removed before any resize, so this instance acts on at most one pass; the resize below
        // triggers the next one.
        textView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val lineCount = layout.lineCount
        val lastVisibleLine = max(0, min(maxLines, lineCount) - 1)

        val lineEnd = layout.getLineEnd(lastVisibleLine)
        val ellipsisCount = layout.getEllipsisCount(lastVisibleLine)

        AppLogger.log(
            "ScreenAdaptUtils",
            "text: ${textView.text}; textCount: $lineEnd; lineCount: $lineCount; ellipsisCount: $ellipsisCount"
        )

        if (lineEnd - ellipsisCount < minVisibleChars && ellipsisCount != 0) {
            // Too much text is cut off: shrink by 1dp and check again after the next layout
            val newSize = max(1f, textView.textSize - 1.toDp().toFloat())
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
            LayoutScaler.observeTextEllipsis(
                textView,
                maxLines,
                minVisibleChars,
                onSizeResolved
            )
            onSizeResolved?.invoke(newSize)
        } else {
            onSizeResolved?.invoke(Float.MAX_VALUE)
        }
    }
}
