/*
 * Gates a caller's action behind the microphone permission, using a confirm dialog before the
 * system request and a stored flag that records that the user has agreed once.
 * checkRecordPermission either runs the callback at once or shows the pre-request dialog, whose
 * agree handler calls PermissionRequester. The result arrives in PermissionResultCallback, which
 * runs the callback on grant or opens a dialog that points to app settings on denial. All dialogs
 * go through showDialog so the style is applied after they appear.
 */
package com.bytedance.mivezo.m_wiki.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.bytedance.common.utility.Logger
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.uikits.CancelListener
import com.bytedance.mivezo.uikits.ConfirmDialogListener
import com.bytedance.ultraman.uikits.SimpleConfirmDialog
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.ultraman.utils.getStringById
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ss.android.ugc.aweme.permission.PermissionRequester
import com.ss.android.ugc.aweme.utils.AppSettingsUtils

object RecordPermissionHelper {

    /**
     * The callback runs directly only when the permission is held and the flag is stored. For
     * example, if the permission is granted but the flag is false, the dialog still appears once.
     * If the permission is revoked later, the flag no longer skips the dialog.
     */
    fun checkRecordPermission(callback: () -> Unit, activity: Activity) {
        val hasShown = KevaRepos.getKyRepo().getBoolean("have_show_record_before_dialog", false)
        val hasRecord = hasRecordPermission(activity)
        if(!hasRecord || !hasShown){
            showRecordBeforeDialog(activity, callback)
        }else{
            callback()
        }
        ActivityCompat.shouldShowRequestPermissionRationale(
            activity, android.Manifest.permission.RECORD_AUDIO)
    }

    private fun hasRecordPermission(activity: Activity): Boolean {
        // The check is strictly greater than M, so API 23 itself takes the PermissionChecker
        // branch, which also logs the result.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            ContextCompat.checkSelfPermission(
                activity, android.Manifest.permission.RECORD_AUDIO
            ) == PermissionChecker.PERMISSION_GRANTED
        } else {
            var result = PermissionChecker.checkSelfPermission(
                activity, android.Manifest.permission.RECORD_AUDIO
            ) == PermissionChecker.PERMISSION_GRANTED
            Logger.d("RecordPermissionHelper", "打印：: $result")
            result
        }
    }

    private fun requestRecordPermission(activity: Activity, callback: () -> Unit) {
        PermissionRequester.requestPermissions(
            activity,
            arrayOf(android.Manifest.permission.RECORD_AUDIO),
            PermissionResultCallback(callback, activity)
        )
    }

    private fun showRecordBeforeDialog(activity: Activity, callback: () -> Unit) {
        val dialogBuilder = SimpleConfirmDialog.Builder(activity)

        dialogBuilder.setTitle(getStringById(R.string.wiki_record_permission_request_title))
        // The negative button carries the agree label and the positive button carries the deny
        // label. The click handlers below follow the same swap, so agreeing starts the request and
        // denying only dismisses.
        dialogBuilder.setNegativeText(getStringById(R.string.wiki_common_agree))
        dialogBuilder.setPositiveText(getStringById(R.string.wiki_common_deny))
        var appName = AppInfo.getInstatnce().appName
        // The app name is wrapped in curly quotes before it is formatted into the reason string.
        dialogBuilder.setMessage(activity.getString(R.string.wiki_record_permission_request_reason,"“$appName”"))
        dialogBuilder.setNegativeClickHandler(BeforeRecordDialogListener(activity, callback))
        dialogBuilder.setPositiveClickHandler(CancelDialogListener())
        // Both flags are off, so touching the dialog or tapping outside it does not close it, and
        // the user must pick a button.
        dialogBuilder.setDismissOnTouch(false)
        dialogBuilder.setOutsideDismissible(false)
        showDialog(dialogBuilder.build()!!)
    }

    @SuppressLint("ResourceAsColor")
    private fun showSettingsGuideDialog(activity: Activity) {
        val dialogBuilder = SimpleConfirmDialog.Builder(activity)
        dialogBuilder.setTitle(getStringById(R.string.wiki_record_permission_title))
        dialogBuilder.setNegativeText(getStringById(R.string.wiki_common_go_to_config))
        dialogBuilder.setPositiveText(getStringById(R.string.wiki_common_cancel))
        dialogBuilder.setMessage(getStringById(R.string.wiki_record_permission_hint))
        // Here too the negative button is the action, opening settings, and the positive button is
        // the cancel.
        dialogBuilder.setNegativeClickHandler(OpenSettingsListener(activity))
        dialogBuilder.setPositiveClickHandler(DismissDialogListener())
        dialogBuilder.setDismissOnTouch(false)
        dialogBuilder.setOutsideDismissible(false)
        showDialog(dialogBuilder.build()!!)
    }

    @JvmStatic
    fun showDialog(dialog: SimpleConfirmDialog) {
        // 显示后再按弹窗类型应用样式
        val simpleConfirmDialog: Dialog
        dialog.let {
            // The dialog is shown before DialogHelper runs. BottomSheetDialog instances get the
            // bottom-sheet style, and all others get a null style.
            dialog.show()
            simpleConfirmDialog = dialog
        }
        if (simpleConfirmDialog is BottomSheetDialog) {
           DialogHelper.show(simpleConfirmDialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
        } else {
           DialogHelper.show(simpleConfirmDialog , null)
        }
    }

    class BeforeRecordDialogListener(
        private val activity: Activity,
        private val callback : () -> Unit
    ) : ConfirmDialogListener {
        /**
         * The flag is stored whatever the system result turns out to be. Later checks then skip
         * this dialog whenever the permission is already held.
         */
        override fun onClick(dialog: SimpleConfirmDialog) {
            requestRecordPermission(activity, callback)
            KevaRepos.getKyRepo().storeBoolean("have_show_record_before_dialog", true)
        }
    }

    class CancelDialogListener : CancelListener {
        override fun onClick(dialog: SimpleConfirmDialog) {
            dialog.dismiss()
        }
    }

    class OpenSettingsListener(private val activity: Activity) : ConfirmDialogListener {
        override fun onClick(dialog: SimpleConfirmDialog) {
            // The settings screen is opened but the dialog is not dismissed here.
            AppSettingsUtils.openAppSettings(activity)
        }
    }

    class DismissDialogListener : CancelListener {
        override fun onClick(dialog: SimpleConfirmDialog) {
            dialog.dismiss()
        }
    }

    class PermissionResultCallback(private val callback: () -> Unit, private val activity: Activity): PermissionRequester.PermissionCallback {
        override fun onRequestResult(permissions: Array<out String>, grantResults: IntArray) {
            // Only the first result is read, which matches the single permission requested. An
            // empty array, for example after an interrupted request, counts as a denial and leads
            // to the settings guide.
            var permissionGranted = grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED
            if (permissionGranted) {
                callback()
            }else {
                showSettingsGuideDialog(activity)
            }
        }
    }
}
