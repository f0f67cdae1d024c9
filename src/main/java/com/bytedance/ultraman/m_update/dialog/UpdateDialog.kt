/*
 * Base for update dialogs: subclasses draw their content in bindContent and wire their buttons to
 * onUpdateClick, onCloseClick and onNextTime, while texts and install or download steps come from
 * the UpdateHelper singleton. prepareAndShow must run before onUpdateClick, because only initState
 * sets readyToInstall. Showing sets the shared force-dialog flag in UpdateDialogManager, which
 * makes UpdateChecker skip new checks; dismiss clears it and detaches UpdateListener from the
 * service.
 */
package com.bytedance.ultraman.m_update.dialog

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.ultraman.uikits.dialog.BaseDialog
import com.bytedance.ultraman.utils.event.EventParams
import com.bytedance.ultraman.utils.event.EventTracker
import com.bytedance.ultraman.utils.lazyValue
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ss.android.update.IUpdateConfig
import com.ss.android.update.UpdateHelper
import com.ss.android.update.UpdateService
import com.ss.android.update.ag
import com.ss.android.update.h
import com.ss.android.update.x

/**
 * 独立弹窗实现基类
 */
abstract class UpdateDialog(context: Context,
                            autoTriggered: Boolean) : BaseDialog(context), UpdateDialogCallback, h {

    /** 是否是自动触发的更新弹窗检查 */
    private val autoTriggered: Boolean

    private val helper: UpdateHelper = UpdateHelper.getInstance()

    private val prefs: SharedPreferences? = context.getSharedPreferences("upgrade_dialog.prefs", Context.MODE_PRIVATE)

    private var readyToInstall: Boolean? = null

    /** 是否为强制更新，交给 SDK 计算判断*/
    private val forceUpdate: Boolean

    init {
        this.autoTriggered = autoTriggered
        // Force mode needs both helper.p() and an automatic trigger, so a manually opened dialog
        // is never in force mode.
        this.forceUpdate = helper.p() && this.autoTriggered
    }

    fun isAutoTriggered() = autoTriggered

    fun isForceUpdate() = forceUpdate

    override fun dismiss() {
        super.dismiss()
        UpdateDialogManager.setForceDialogShowing(false)
        UpdateChecker.removeStatusListener()
    }

    override fun e(): Boolean = isShowing

    fun onNextTime() {
        helper.N()
        UpdateListener.isDownloading = false
    }

    fun getTitle(): String = helper.title

    /** 更新按钮文案 */
    fun getUpdateButtonText(): String = helper.updateButtonText

    /**
     * 更新内容
     */
    fun getWhatsNew(): String = helper.whatsNew

    /**
     * 目标版本号文案
     */
    fun getVersionCodeText(): String = helper.X().toString()

    fun isUpdateAvailable(): Boolean = helper.m()

    abstract fun bindContent()

    private fun initState() {
        // 如果是强制更新，并且是自动触发的检查弹框，就禁止点击外部关闭
        if (forceUpdate) {
            setCanceledOnTouchOutside(false)
        }
        // 是否准备安装
        readyToInstall = helper.R()
    }

    private fun reportShow() {
        // The show report is sent only when the service lookup returned non-null, tagged auto or
        // trigger.
        getUpdateService()?.let {
            x.a("test_invitation_popup_show", it.getDownloadingUrl(), it.getVersionCode(), if (autoTriggered) "auto" else "trigger", -1)
        }
    }

    private fun reportPopupShow(type: String) {
        EventTracker.onEvent("update_version_popup_show",
            EventParams.create().apply { put("type", type) }.toJson())
    }

    private fun reportConfirm(type: String) {
        EventTracker.onEvent("update_version_confirm",
            EventParams.create().apply { put("type", type) }.toJson())
    }

    /**
     * Example: manual gives setting_version_info; auto with forceUpdate gives force; auto
     * otherwise gives homepage_auto.
     */
    private fun getUpdateType(): String = if (!isAutoTriggered()) {
        "setting_version_info"
    } else {
        if (isForceUpdate()) {
            "force"
        } else {
            "homepage_auto"
        }
    }

    /**
     * The confirm event is sent first, and a ready-to-install state returns straight after
     * helper.a(context), skipping every later step including helper.h and the ag call.
     */
    open fun onUpdateClick() {
        reportConfirm(getUpdateType())
        if (readyToInstall!!) {
            helper.a(context)
            return
        }
        if (!helper.l()) {
            return
        }
        helper.b()
        val tmpFile = helper.z()
        // With a file from helper.z() the dialog installs from it and dismisses; without one it
        // calls helper.K() only while UpdateListener shows no download in progress, then rebinds
        // so the subclass can redraw.
        if (tmpFile != null) {
            helper.c()
            helper.a(context, tmpFile)
            dismiss()
        } else {
            if (!UpdateListener.isDownloading) {
                helper.K()
            }
            bindContent()
        }
        helper.h(autoTriggered)
        if (!isForceUpdate()) {
            ag.a().b()
        }
    }

    /**
     * Does not call dismiss; after the force or non-force branch it passes the trigger flag to
     * helper.i and removes the status listener.
     */
    open fun onCloseClick() {
        if (isForceUpdate()) {
            ServiceManager.getService(IUpdateConfig::class.java)?.updateConfig?.e()?.a(context)
        } else {
            ag.a().c()
        }
        helper.i(autoTriggered)
        UpdateChecker.removeStatusListener()
    }

    /**
     * Sequence: read state, show and style, log the show event, run onDismiss2, store the show
     * time in upgrade_dialog.prefs with an asynchronous apply, then set the force-dialog flag
     * before the SDK show report; the flag is set for every shown dialog, force or not.
     */
    override fun prepareAndShow() {
        initState()

        showAndStyle(this)
        reportPopupShow(getUpdateType())
        onDismiss2()
        prefs?.edit()?.let {
            it.putLong("last_show_timestamp", System.currentTimeMillis())
            it.apply()
        }
        helper.f(autoTriggered)
        UpdateDialogManager.setForceDialogShowing(true)

        reportShow()
    }


    companion object {

        /**
         * Shows the dialog first, then applies DialogHelper styling: bottom-sheet style for a
         * BottomSheetDialog, default style otherwise.
         */
        fun showAndStyle(dialog: UpdateDialog) {
            val superDialog: Dialog = dialog
            dialog.show()
            if (superDialog is BottomSheetDialog) {
                DialogHelper.show(superDialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
            } else {
                DialogHelper.show(superDialog, null)
            }
        }
    }

    private val serviceLazy: Lazy<UpdateService?> = lazyValue {
        ServiceManager.getService(UpdateService::class.java)
    }

    private fun getUpdateService(): UpdateService? {
        return serviceLazy.value
    }
}
