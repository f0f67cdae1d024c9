package com.bytedance.ultraman.uikits.dialog

import android.content.Context

/**
 * A dialog built from a KyDialogModel; its callbacks receive the provider.
 */
interface DialogProvider {
    fun getDialogConfig(): KyDialogModel?

    fun getContext2(): Context?

    fun show2()
}
