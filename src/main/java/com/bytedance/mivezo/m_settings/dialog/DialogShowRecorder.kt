package com.bytedance.mivezo.m_settings.dialog

import android.app.Dialog
import com.bytedance.mivezo.m_settings.util.DialogUtils
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper

/**
 * Called once a dialog is showing, so it gets the eye-protection style of its kind.
 */
object DialogShowRecorder {
    @JvmStatic
    fun onDialogShow(dialog: Dialog, dialogStyle: DialogUtils.DialogStyle?) {
        DialogHelper.show(dialog, dialogStyle?.let { EyeProtectionHelper.DialogStyle.valueOf(it.name) })
    }
}
