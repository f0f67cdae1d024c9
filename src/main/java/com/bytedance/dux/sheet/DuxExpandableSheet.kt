/*
 * Bottom sheet that opens fully expanded to its content height: it builds its own
 * DuxBottomSheetDialog instead of DuxSheet's, turns off the height limit, skips the collapsed
 * state and expands when shown.
 */
package com.bytedance.dux.sheet

import android.app.Dialog
import android.os.Bundle

import com.bytedance.dux.R

/**
 * 跳过折叠状态、按内容高度展开的底部弹框
 */
open class DuxExpandableSheet : DuxSheet() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DuxBottomSheetDialog(requireContext(), R.style.Theme_Dux_BottomSheetDialog)
            .apply {
                setHeightLimited(false)
                behavior.skipCollapsed = true
                behavior.isFitToContents = true
                setExpandOnShow(true)
            }
    }
}
