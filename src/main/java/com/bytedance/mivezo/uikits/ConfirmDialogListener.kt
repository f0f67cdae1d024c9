package com.bytedance.mivezo.uikits

import com.bytedance.ultraman.uikits.SimpleConfirmDialog

/**
 * Called when the confirm (negative-side) button of a SimpleConfirmDialog is clicked.
 */
fun interface ConfirmDialogListener {
    fun onClick(dialog: SimpleConfirmDialog)
}
