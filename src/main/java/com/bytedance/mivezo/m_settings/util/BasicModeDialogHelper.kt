/*
 * Builds a two-button SimpleConfirmDialog from string resources, shows it, then hands the showing
 * dialog to DialogHelper. Only the negative button gets a handler: it stores basic mode as on and
 * launches the main page.
 */
package com.bytedance.mivezo.m_settings.util

import android.app.Activity
import com.bytedance.mivezo.i_basic.BasicModeServiceProxy
import com.bytedance.mivezo.m_settings.R
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.utils.MainEntryUtils
import com.bytedance.ultraman.uikits.SimpleConfirmDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Asks whether to switch to the basic function mode; confirming turns it on and opens its main page
 * in place of the app's screens.
 */
object BasicModeDialogHelper {
    fun show(activity: Activity) {
        val builder = SimpleConfirmDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.m_settings_basic_mode_title))
        builder.setMessage(activity.getString(R.string.m_settings_basic_mode_message))
        // The confirm label sits on the negative side and the cancel label on the positive side,
        // so the negative handler below is the confirming action.
        builder.setNegativeText(activity.getString(R.string.m_settings_basic_mode_confirm))
        builder.setPositiveText(activity.getString(R.string.m_settings_basic_mode_cancel))
        builder.setNegativeClickHandler {
            BasicModeServiceProxy.setBasicModeStatus(true)
            MainEntryUtils.launchMainPage()
        }
        val dialog = builder.build()
        dialog.show()
        // Runs after show(); the style is BOTTOM_SHEET only when the built dialog is a
        // BottomSheetDialog, otherwise null.
        DialogHelper.show(dialog, if (dialog is BottomSheetDialog) EyeProtectionHelper.DialogStyle.BOTTOM_SHEET else null)
    }
}
