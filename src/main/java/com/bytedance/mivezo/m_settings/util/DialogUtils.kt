package com.bytedance.mivezo.m_settings.util

object DialogUtils {
    /**
     * The layout of a dialog, named as EyeProtectionHelper.DialogStyle names it.
     */
    enum class DialogStyle {
        BOTTOM_SHEET,
        NORMAL
    }
}
