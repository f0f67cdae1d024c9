/*
 * Holds two kinds of layout helper. One scales two views on narrow screens by the space left
 * beside a fixed-width component. The others build chains of EllipsisLayoutListener that shrink
 * text until it fits, with one shared counter so TextSizeSyncAction can give every view the same
 * size once all are done.
 */
package com.bytedance.mivezo.qa_pk_impl.util

import android.view.View
import android.widget.TextView
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.toDp
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import kotlin.jvm.internal.Ref

object LayoutScaler {

    /** Shrinks both views proportionally on screens narrower than 371dp. */
    fun applyLayoutScale(v: View, vsLottieView: View) {
        val screenWidth = ScreenUtils.getScreenWidth(getAppContext())
        if (screenWidth >= 371.toDp()) {
            return
        }
        val componentWidth = 336.toDp()
        val settingButtonSize = 35.toDp()

        // The scale is the leftover width measured in settingButtonSize units. For example, a
        // screen 24 toDp units wider than componentWidth gives 24 / 35 ≈ 0.69.
        val scaleWidth: Float =
            (screenWidth - componentWidth).toFloat() / settingButtonSize.toFloat()

        vsLottieView.modifyLayoutParams(LottieScaleSizer(scaleWidth))
        v.modifyLayoutParams(ViewScaleSizer(scaleWidth))
    }

    internal fun observeTextEllipsis(
        view: TextView,
        maxLines: Int,
        minVisibleChars: Int,
        onSizeResolved: ((Float) -> Unit)?
    ) {
        val listener = EllipsisLayoutListener(view, maxLines, minVisibleChars, onSizeResolved)
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /** Shrinks each text view until it fits, then gives all of them the smallest resulting size. */
    fun autoSizeTextViews(
        textViewList: List<TextView>,
        maxLines: Int,
        minVisibleChars: Int,
        onComplete: ((Float) -> Unit)?
    ) {
        // One counter is shared by every view's callback. An empty list registers nothing, so
        // onComplete never runs.
        val counter = Ref.IntRef().apply {
            element = 0
        }

        textViewList.forEach { view ->
            observeTextEllipsis(
                view,
                maxLines,
                minVisibleChars,
                TextSizeSyncAction(maxLines, minVisibleChars, counter, textViewList, onComplete)
            )
        }
    }
}
