package com.bytedance.mivezo.uikits.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Window set-up shared by the bottom sheet fragments.
 */
object BottomSheetDialogHelper {

    /** False when the context's activity is finishing or destroyed. */
    @JvmStatic
    fun isContextSafe(context: Context?): Boolean {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return !current.isFinishing && !current.isDestroyed
            }
            current = current.baseContext
        }
        return context != null
    }

    /** Lets the sheet's own layout draw its background and fill the window's width. */
    @JvmStatic
    fun fixBottomSheetWindow(dialog: BottomSheetDialog) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.background =
            ColorDrawable(Color.TRANSPARENT)
    }

    /** A sheet that may not be dragged also can't be dragged away (hidden). */
    @JvmStatic
    fun setBottomSheetDraggable(dialog: BottomSheetDialog, draggable: Boolean) {
        val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.isHideable = draggable
        if (!draggable) {
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }
}
