/*
 * Base bottom sheet fragment that shows a themed DuxBottomSheetDialog; skipping the collapsed
 * state and setting the peek height to the full screen height keep the sheet from resting at a
 * partial height.
 */
package com.bytedance.dux.sheet

import android.app.Dialog
import android.os.Bundle

import com.bytedance.dux.R
import com.bytedance.ies.dmt.ui.display.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 底部弹框
 */
open class DuxSheet : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DuxBottomSheetDialog(requireContext(), R.style.Theme_Dux_BottomSheetDialog)
            .apply {
                behavior.skipCollapsed = true
                behavior.peekHeight = ScreenUtils.getScreenHeight(context)
            }
    }
}
