/*
 * Keeps push permission as two layers: an in-app switch stored in a BooleanPref, and a
 * system-level state that refreshSystemPushPermission polls and records each time it runs.
 * isPushPermissionOn combines the two layers. switchInAppPermission handles a user toggle. Turning
 * push on sets the in-app flag and opens settings when the system state is off. Turning it off
 * goes through a confirmation dialog, and only the dialog's negative button clears the flag. Every
 * method first calls PatchProxy.proxy with changeQuickRedirect, and when the result is isSupported
 * it returns that result, or simply returns, without running its body.
 */
package com.bytedance.ultraman.push

import android.app.Dialog
import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper.DialogStyle
import com.bytedance.ultraman.uikits.SimpleConfirmDialog
import com.bytedance.mivezo.uikits.utils.NetworkToastChecker
import com.bytedance.mivezo.utils.pref.BooleanPref
import com.bytedance.mivezo.utils.settings2.SettingsNavigator
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getStringById
import com.google.android.material.bottomsheet.BottomSheetDialog

object InAppPushPermission {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Holds the system state seen by the previous refresh. It defaults to false, so the first
     * refresh can never mark a manual close.
     */
    private val lastOutAppPushPermission = BooleanPref("KEY_LAST_OUT_APP_PUSH_PERMISSION", false)
    /**
     * Set to true when a refresh sees the system state go from on to off. Nothing in this object
     * clears it again.
     */
    private val manuallyClosedOutAppPushPermission =
        BooleanPref("KEY_IS_MANUALLY_CLOSE_OUT_APP_PUSH_PERMISSION", false)
    /**
     * Defaults to true, so push counts as on in-app until something writes false.
     */
    private val inAppPushPermission = BooleanPref("KEY_IN_APP_PUSH_PERMISSION", true)
    private var inAppPermissionSynced = true
    /**
     * Called only from the disable dialog's negative callback. It turns off both the system push
     * value and the in-app flag through setInAppPermission(false).
     */
    private fun resetPermissionState() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                10129
            ).isSupported
        ) {
            return
        }
        setInAppPermission(false)
    }

    fun isInAppPermissionEnabled(): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            10124
        )
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else inAppPushPermission.getValue()
    }

    /**
     * Returns the current system state and records it as a side effect, so each call also updates
     * lastOutAppPushPermission.
     */
    fun refreshSystemPushPermission(): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            10127
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Counts as enabled only when the call returns exactly 1. Any other return value counts as
        // disabled.
        val isSystemPermissionEnabled =
            com.ss.android.message.a.a_2.e(getAppContext()) == 1
        // The old value is read before it is overwritten so that the transition can be detected
        // below.
        val lastPermission = lastOutAppPushPermission.getValue()
        lastOutAppPushPermission.setValue(isSystemPermissionEnabled)
        // If the previous value was true and the current one is false, the manual-close flag is
        // set. The false-to-false and false-to-true cases leave it untouched.
        if (lastPermission && !isSystemPermissionEnabled) {
            manuallyClosedOutAppPushPermission.setValue(true)
        }
        return isSystemPermissionEnabled
    }

    fun isPushPermissionOn(): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            10131
        )
        // refreshSystemPushPermission is the first operand, so it always runs and records the
        // system state. The in-app flag is read only when the system state is on. Example: system
        // on and in-app false gives false.
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else refreshSystemPushPermission() && isInAppPermissionEnabled()
    }

    fun enablePushPermission(context: Context) {
        if (PatchProxy.proxy(
                arrayOf(context),
                this,
                changeQuickRedirect,
                false,
                10123
            ).isSupported
        ) {
            return
        }
        // The in-app flag becomes true even if the system state stays off. In that case the user
        // is sent to settings instead.
        setInAppPermission(true)
        if (!refreshSystemPushPermission()) {
            SettingsNavigator.tryOpenSettings(context)
        }
    }

    @JvmStatic
    fun showConfirmDialog(confirmDialog: SimpleConfirmDialog) {
        if (PatchProxy.proxy(
                arrayOf<Any>(confirmDialog),
                null,
                changeQuickRedirect,
                true,
                10128
            ).isSupported
        ) {
            return
        }
        // The cast throws if the builder's result is not a Dialog. show() runs before
        // DialogHelper.show, and a BottomSheetDialog gets the BOTTOM_SHEET style while other
        // dialogs get null.
        val dialog = confirmDialog as Dialog
        confirmDialog.show()
        if (dialog is BottomSheetDialog) {
            DialogHelper.show(dialog, DialogStyle.BOTTOM_SHEET)
        } else {
            DialogHelper.show(dialog, null)
        }
    }

    private fun showDisableConfirmDialog(
        context: Context,
        callback: (() -> Unit)?
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    context,
                    callback
                ),
                this,
                changeQuickRedirect,
                false,
                10120
            ).isSupported
        ) {
            return
        }
        val dialog = SimpleConfirmDialog.Builder(context).apply {
            setTitle(getStringById(R.string.mivezo_settings_push_permission_title_close))
            setMessage(getStringById(R.string.mivezo_settings_push_permission_content_close))
            setNegativeTextColor(getColorById(2131099649))
            setNegativeBgColor(getColorById(R.color.mivezo_color_FFFFFF))
            setPositiveTextColor(getColorById(R.color.mivezo_color_white))
            setPositiveBgColor(getColorById(2131099687))
            setNegativeText(getStringById(R.string.mivezo_settings_push_permission_close))
            setPositiveText(getStringById(R.string.mivezo_settings_push_permission_keep_open))
            // Only the negative (close) button changes state and runs the callback. The keep-open
            // button has no callback, so choosing it leaves everything as it was.
            setNegativeCallback {
                resetPermissionState()
                if (callback != null) {
                    callback()
                }
            }
        }.build()
        showConfirmDialog(dialog)
    }

    fun switchInAppPermission(
        context: Context,
        enable: Boolean,
        callback: (() -> Unit)?
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    context,
                    (if (enable) 1 else 0).toByte(),
                    callback
                ),
                this,
                changeQuickRedirect,
                false,
                10122
            ).isSupported
        ) {
            return
        }
        // This compares against the combined state, which also refreshes the system record.
        // Example: enable=true, system off and in-app true gives false != true, so the method
        // continues.
        if (enable == isPushPermissionOn()) {
            return
        }
        val connected = NetworkToastChecker.checkNetworkAvailable()
        // When the checker returns null, nothing happens and the callback is not invoked.
        if (connected != null) {
            if (enable) {
                enablePushPermission(context)
                // The callback runs right away, even when settings were opened and the system
                // state is still off.
                if (callback != null) {
                    callback()
                }
            } else {
                showDisableConfirmDialog(context, callback)
            }
        }
    }

    fun setSystemPushEnabled(enable: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (enable) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                10126
            ).isSupported
        ) {
            return
        }
        val intValue = com.bytedance.push.b_2.a(getAppContext())
        // The write happens only when the value read from the context differs from enable.
        if (enable != intValue.a()) {
            com.bytedance.push.b_2.a().a(getAppContext(), enable)
        }
    }

    fun setInAppPermission(enable: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (enable) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                10121
            ).isSupported
        ) {
            return
        }
        // The system value is written first, then the stored in-app flag, then the in-memory
        // mirror.
        setSystemPushEnabled(enable)
        inAppPushPermission.setValue(enable)
        inAppPermissionSynced = enable
    }
}
