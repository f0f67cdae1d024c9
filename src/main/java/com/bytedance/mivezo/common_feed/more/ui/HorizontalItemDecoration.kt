/*
 * Spaces the items of a RecyclerView row by giving each child a left and a right offset of half
 * the spacing, with no offset on the outer side of the first and last child. The spacing arrives
 * in dp and is converted to pixels once, at construction.
 */
package com.bytedance.mivezo.common_feed.more.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class HorizontalItemDecoration(
    spacing: Int,
    mContext: Context
) : RecyclerView.ItemDecoration() {

    /**
     * Converted once here; for example, 5 dp at density 1.5 gives 7.5, which rounds to 8 px.
     */
    private val spacing: Int = dpToPx(spacing.toFloat(), mContext)

    fun dpToPx(dp: Float, context: Context): Int {
        return PatchProxy.proxy(arrayOf(dp, context), this, changeQuickRedirect, false, 3074).let {
            if (it.isSupported) it.result as Int
            else {
                val resources = context.resources
                // Scales by density; adding 0.5 before truncating rounds a non-negative result to
                // the nearest pixel.
                val px = dp * resources.displayMetrics.density
                (px + 0.5f).toInt()
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (PatchProxy.proxy(arrayOf(outRect, view, parent, state), this, changeQuickRedirect, false, 3075).isSupported) {
            return
        }
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter!!.itemCount

        // Position 0 is tested first, so a single item gets left 0 and right spacing/2. Neighbours
        // each add half, so a spacing of 9 yields a gap of 4 + 4 = 8 px.
        when (position) {
            0 -> {
                // Là item đầu tiên, không có gì ở trái
                outRect.left = 0
                outRect.right = spacing / 2
            }
            itemCount - 1 -> {
                // Là item cuối cùng, không có gì ở phải
                outRect.left = spacing / 2
                outRect.right = 0
            }
            else -> {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }


        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
