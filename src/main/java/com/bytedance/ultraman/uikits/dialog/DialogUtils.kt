package com.bytedance.ultraman.uikits.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Checks that a dialog's host can still show it, and routes outside touches of a bottom sheet.
 */
object DialogUtils {

    private fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /** False for a null context or an activity that is finishing or destroyed. */
    @JvmStatic
    fun isContextSafe(context: Context?): Boolean {
        if (context == null) return false
        val activity = findActivity(context) ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }

    @JvmStatic
    fun isFragmentSafe(fragment: Fragment?): Boolean {
        if (fragment == null || !fragment.isAdded || fragment.isDetached) return false
        return isContextSafe(fragment.activity)
    }

    /**
     * A tap outside the sheet goes to block; the dialog is cancelled when block returns true
     * while it is showing, so block decides for a dialog that is not cancelable too.
     */
    @JvmStatic
    fun setOnTouchOutside(dialog: Dialog, block: (View) -> Boolean) {
        val outside = dialog.findViewById<View>(com.google.android.material.R.id.touch_outside)
        if (outside == null) {
            dialog.window?.decorView?.post { bindTouchOutside(dialog, block) }
            return
        }
        bindTouchOutside(dialog, block)
    }

    private fun bindTouchOutside(dialog: Dialog, block: (View) -> Boolean) {
        dialog.findViewById<View>(com.google.android.material.R.id.touch_outside)?.setOnClickListener {
            if (block(it) && dialog.isShowing) {
                dialog.cancel()
            }
        }
    }
}
