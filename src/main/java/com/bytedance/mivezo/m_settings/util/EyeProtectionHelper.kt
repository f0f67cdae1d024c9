package com.bytedance.mivezo.m_settings.util

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import com.bytedance.mivezo.utils.KevaRepos

/**
 * Eye protection: while it is open, a warm filter lies over every screen and every dialog that
 * goes through DialogHelper. The state is kept in the app's key-value store.
 */
class EyeProtectionHelper private constructor() {

    /**
     * How a dialog is laid out, so the filter covers the right part of its window.
     */
    enum class DialogStyle {
        BOTTOM_SHEET,
        NORMAL
    }

    var isEyeProtectionOpen: Boolean
        get() = KevaRepos.getKyRepo().getBoolean(KEY_EYE_PROTECTION_OPEN, false)
        set(value) {
            KevaRepos.getKyRepo().storeBoolean(KEY_EYE_PROTECTION_OPEN, value)
        }

    fun isEyeProtectionEnabled(): Boolean = isEyeProtectionOpen

    /**
     * Adds the filter to the activity's window while protection is open, and takes it away
     * otherwise.
     */
    fun applyEyeProtection(activity: Activity) {
        applyToWindow(activity.window)
    }

    internal fun applyToWindow(window: Window?) {
        val decor = window?.decorView as? ViewGroup ?: return
        val existing = decor.findViewWithTag<FrameLayout>(FILTER_TAG)
        if (isEyeProtectionOpen) {
            if (existing == null) {
                decor.addView(FrameLayout(decor.context).apply {
                    tag = FILTER_TAG
                    isClickable = false
                    isFocusable = false
                    setBackgroundColor(FILTER_COLOR)
                }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        } else if (existing != null) {
            decor.removeView(existing)
        }
    }

    /**
     * Styles dialogs that are already showing.
     */
    class DialogManager private constructor() {
        fun isEnabled(): Boolean = instance.isEyeProtectionOpen

        fun show(dialog: Dialog, dialogStyle: DialogStyle?) {
            if (!dialog.isShowing) {
                return
            }
            instance.applyToWindow(dialog.window)
        }

        companion object {
            private val manager = DialogManager()

            @JvmStatic
            fun getInstance(): DialogManager = manager
        }
    }

    companion object {
        private const val KEY_EYE_PROTECTION_OPEN = "eye_protection_open"
        private const val KEY_EYE_PROTECTION_DOT_SHOWN = "eye_protection_dot_shown"
        private const val FILTER_TAG = "eye_protection_filter"
        private const val FILTER_COLOR = 0x26FFA000

        @JvmStatic
        val instance: EyeProtectionHelper = EyeProtectionHelper()

        /**
         * The settings row shows a dot until the user has seen it once.
         */
        @JvmStatic
        fun shouldShowDot(): Boolean = !KevaRepos.getKyRepo().getBoolean(KEY_EYE_PROTECTION_DOT_SHOWN, false)
    }
}
