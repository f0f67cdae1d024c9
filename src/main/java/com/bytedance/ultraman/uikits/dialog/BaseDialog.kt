package com.bytedance.ultraman.uikits.dialog

import android.content.Context
import android.view.Window
import androidx.appcompat.app.AppCompatDialog

/**
 * Base of the app's stand-alone dialogs: a dialog without a title bar.
 */
open class BaseDialog(context: Context) : AppCompatDialog(context) {
    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
