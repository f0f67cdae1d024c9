package com.bytedance.mivezo.uikits

/**
 * Returns true to intercept the given bottom sheet dialog.
 */
interface DialogInterceptor {
    fun shouldIntercept(dialog: BaseBottomSheetDialog): Boolean
}
