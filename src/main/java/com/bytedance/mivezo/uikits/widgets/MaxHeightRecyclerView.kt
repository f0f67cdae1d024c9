/*
 * A RecyclerView whose height is capped by the mutable maxHeight: onMeasure drops the parent's
 * height spec and measures against an AT_MOST spec of maxHeight instead. With the default of 0 the
 * view measures to zero height until maxHeight is set.
 */
package com.bytedance.mivezo.uikits.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class MaxHeightRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    /**
     * Maximum height in pixels, read on each measure; assigning it does not request a new layout
     * by itself.
     */
    var maxHeight: Int = 0

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // When PatchProxy reports the call as supported, the capped measuring below is skipped.
        if (!PatchProxy.proxy(arrayOf(Integer.valueOf(widthSpec), Integer.valueOf(heightSpec)), this, patchRedirect, false, 12459).isSupported) {
            // The incoming heightSpec is ignored and the height never exceeds maxHeight.
            super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST))
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
