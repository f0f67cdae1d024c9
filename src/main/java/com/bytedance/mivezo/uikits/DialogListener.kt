package com.bytedance.mivezo.uikits

/**
 * Called with a bottom sheet dialog once it has been created.
 */
interface DialogListener {
    fun onDialogCreated(dialog: BaseBottomSheetDialog)
}
