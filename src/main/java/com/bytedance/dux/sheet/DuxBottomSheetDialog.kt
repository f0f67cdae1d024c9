package com.bytedance.dux.sheet

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.ies.dmt.ui.display.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The kit's bottom sheet dialog. Its sheet is at most 80% of the screen tall unless the height
 * limit is turned off, and it can open fully expanded.
 */
open class DuxBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

    private var heightLimited = true
    private var expandOnShow = false

    fun setHeightLimited(limited: Boolean) {
        heightLimited = limited
    }

    fun setExpandOnShow(expand: Boolean) {
        expandOnShow = expand
    }

    override fun onStart() {
        super.onStart()
        val sheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (sheet != null && heightLimited) {
            val maxHeight = (ScreenUtils.getScreenHeight(context) * 0.8).toInt()
            sheet.layoutParams = sheet.layoutParams?.apply {
                if (height == ViewGroup.LayoutParams.MATCH_PARENT || height > maxHeight) height = maxHeight
            }
            sheet.post {
                if (sheet.height > maxHeight) {
                    sheet.layoutParams = sheet.layoutParams?.apply { height = maxHeight }
                }
            }
        }
        if (expandOnShow) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
