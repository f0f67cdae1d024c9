package com.bytedance.mivezo.uikits

import com.bytedance.ultraman.uikits.SimpleConfirmDialog

/**
 * Called when the positive-side button of a SimpleConfirmDialog is clicked.
 */
fun interface CancelListener {
    fun onClick(dialog: SimpleConfirmDialog)
}
