/*
 * Gives items in a two-column grid their side margins and the gap below each row, based on which
 * column the item's span index puts it in.
 */
package com.bytedance.ultraman.channel.detail.card

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.mivezo.utils.DensityUtils

class ChannelDetailGridSpacingDecoration : RecyclerView.ItemDecoration() {
    companion object {
        @JvmField var patchRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }
    override fun getItemOffsets(
            rect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        val arr = arrayOfNulls<Any>(4)
        arr[0] = rect
        arr[1] = view
        arr[2] = parent
        arr[3] = state
        if (PatchProxy.proxy(arr, this, patchRedirect, false, 1871).isSupported) {
            return
        }
        // The gap between neighbouring columns is twice this, 13dp, because each side of the gap
        // adds 6.5dp.
        val internalSpace = DensityUtils.dpToPx(6.5f)
        val layoutManager = parent.layoutManager as? GridLayoutManager

        // The rect is left as received in these cases: there is no GridLayoutManager, the item
        // lacks grid layout params, the span count is not positive, or the span index is negative.
        layoutManager?.let {
            (view.layoutParams as? GridLayoutManager.LayoutParams)?.let { layoutParams ->
                val spanCount = layoutManager.spanCount
                if (spanCount > 0) {
                    val spanIndex = layoutParams.spanIndex
                    if (spanIndex >= 0) {
                        // With the two spans the fragment uses, span index 0 gets 20dp on the
                        // outer left and 6.5dp inward, and span index 1 mirrors that with 20dp on
                        // the right.
                        if (spanIndex % spanCount == 0) {
                            rect.left = DensityUtils.dpToPx(20)
                            rect.right = internalSpace
                        } else {
                            rect.left = internalSpace
                            rect.right = DensityUtils.dpToPx(20)
                        }
                        rect.bottom = DensityUtils.dpToPx(12)
                    }
                }
            }
        }
    }
}
