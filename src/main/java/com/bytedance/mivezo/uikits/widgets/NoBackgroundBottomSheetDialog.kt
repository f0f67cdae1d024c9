/*
 * Shows a Material bottom sheet dialog pinned to the bottom of the screen, with a transparent
 * sheet background and a black navigation bar. show() first sizes and positions the window.
 * applyDialogStyle then reaches the real BottomSheetDialog show through callSuperShow and
 * superShow, and only afterwards hands the dialog to DialogHelper with the BOTTOM_SHEET style. The
 * window height comes from two values of the m helper, falls back to MATCH_PARENT and is replaced
 * by WRAP_CONTENT on two specific devices.
 */
package com.bytedance.mivezo.uikits.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StyleRes
import com.bytedance.common.utility.m
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.mivezo.uikits.R
import com.google.android.material.bottomsheet.BottomSheetDialog

open class NoBackgroundBottomSheetDialog(context: Context, @StyleRes themeResId: Int = 0) :
    BottomSheetDialog(context, themeResId) {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun applyDialogStyle(dialog: BottomSheetDialog) {
            if (!PatchProxy.proxy(arrayOf(dialog), null, patchRedirect, true, 12460).isSupported) {
                val target: Dialog = dialog
                callSuperShow(dialog)
                if (target is BottomSheetDialog) {
                    DialogHelper.show(target, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
                } else {
                    DialogHelper.show(target, null)
                }
            }
        }

        // Shows the dialog through BottomSheetDialog.show(), bypassing the override below
        @JvmStatic
        private fun callSuperShow(dialog: BottomSheetDialog) {
            // Going through superShow is needed because show() is overridden here; calling
            // dialog.show() instead would re-enter the override and recurse.
            if (!PatchProxy.proxy(arrayOf(dialog), null, patchRedirect, true, 12464).isSupported) {
                (dialog as NoBackgroundBottomSheetDialog).superShow()
            }
        }
    }

    override fun show() {
        if (!PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 12463).isSupported) {
            // Order matters: the window layout is applied before the dialog is shown, and
            // DialogHelper only sees the dialog after super.show().
            configureWindow(this)
            applyDialogStyle(this)
        }
    }

    private fun superShow() {
        super.show()
    }

    private fun configureWindow(dialog: BottomSheetDialog) {
        if (!PatchProxy.proxy(arrayOf(dialog), this, patchRedirect, false, 12461).isSupported) {
            val context = dialog.context
            val window = dialog.window
            // The height is the difference of two m values. For example, 2000 - 80 gives 1920 px,
            // while equal values give 0, which falls back to MATCH_PARENT.
            var n = m.b(context) - m.e(context)
            if (n == 0) {
                n = ViewGroup.LayoutParams.MATCH_PARENT
            }

            // Nothing is configured if the dialog has no window.
            window?.let {
                setWindowLayout(it, ViewGroup.LayoutParams.MATCH_PARENT, n)
                // Bottom gravity keeps the sheet against the screen's bottom edge whenever the
                // window is shorter than the screen.
                it.setGravity(Gravity.BOTTOM)
                val attributes = it.attributes
                attributes.gravity = Gravity.BOTTOM
                it.attributes = attributes
                // The Material design_bottom_sheet container is made transparent so that only the
                // content draws a background; if the view is not found, nothing changes.
                it.findViewById<View>(R.id.design_bottom_sheet)?.background = ColorDrawable(Color.TRANSPARENT)

                // navigationBarColor exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    it.navigationBarColor = Color.BLACK
                }
            }
        }
    }

    private fun setWindowLayout(window: Window, width: Int, height: Int) {
        if (!PatchProxy.proxy(
                arrayOf(window, Integer.valueOf(width), Integer.valueOf(height)),
                this,
                patchRedirect,
                false,
                12462
            ).isSupported
        ) {
            // On these two devices the height is left to wrap the content
            val deviceIdentifier = Build.MANUFACTURER + "-" + Build.MODEL
            // The key is MANUFACTURER and MODEL joined by a hyphen, compared as whole,
            // case-sensitive strings; every other device gets the given height.
            val isLegacyDevice = TextUtils.equals("vivo-V1821A", deviceIdentifier) || TextUtils.equals(
                "vivo-V1821T",
                deviceIdentifier
            )
            window.setLayout(
                width, if (isLegacyDevice) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    height
                }
            )
        }
    }
}
