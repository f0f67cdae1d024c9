/*
 * Callback shared by a group of auto-sized TextViews. It waits until each view has reported
 * Float.MAX_VALUE, then sets all of them to the smallest text size and passes that size to
 * onComplete.
 */
package com.bytedance.mivezo.qa_pk_impl.util

import android.util.TypedValue
import android.widget.TextView
import kotlin.jvm.internal.Ref

class TextSizeSyncAction(
    private val maxLines: Int,
    private val minVisibleChars: Int,
    private val counter: Ref.IntRef,
    private val items: List<TextView>,
    private val onComplete: ((Float) -> Unit)?
) : (Float) -> Unit {
    override fun invoke(textSize: Float) {
        // Float.MAX_VALUE signals that a view no longer needs shrinking
        if (textSize == Float.MAX_VALUE) {
            counter.element += 1
        }
        if (counter.element < items.size) {
            return
        }
        val minSize = items.sortedWith(TextSizeComparator())
            .firstOrNull()?.textSize ?: 1f
        // For example, final sizes of 40, 36 and 38px all become 36px.
        items.forEach {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize)
        }
        onComplete?.invoke(minSize)
    }
}
