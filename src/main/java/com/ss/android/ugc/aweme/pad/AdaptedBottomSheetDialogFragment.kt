/*
 * Bottom sheet dialog fragment that, each time it starts, finds the Material design_bottom_sheet
 * container in its dialog and forces that sheet into the expanded state.
 */
package com.ss.android.ugc.aweme.pad

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class AdaptedBottomSheetDialogFragment : BottomSheetDialogFragment() {
    override fun onStart() {
        super.onStart()
        // The cast throws if the dialog is not a BottomSheetDialog, and the !! below throws if it
        // has no sheet view.
        val dialog = dialog as BottomSheetDialog
        val bottomSheet: FrameLayout? =
            dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
