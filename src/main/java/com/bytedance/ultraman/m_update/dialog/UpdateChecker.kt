/*
 * Starts SDK update checks with UpdateListener as the status listener, and passes through the
 * SDK's exit, out-of-date and listener-removal calls. checkUpdate stores the dialog class in
 * UpdateDialogManager before the check starts, so a later display can build that class.
 */
package com.bytedance.ultraman.m_update.dialog

import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.update.UpdateHelper
import com.ss.android.update.UpdateService

/**
 * 检查相关
 */
object UpdateChecker {

    /**
     * Holds the auto flag of the last check that actually started; a check skipped for a showing
     * force dialog leaves it unchanged.
     */
    var autoCheck = false
        private set

    /** SDK 服务 */
    private val updateService = ServiceManager.getService(UpdateService::class.java)

    /** SDK 帮助类 */
    private val updateHelper = UpdateHelper.getInstance()

    fun removeStatusListener() {
        updateService.removeUpdateStatusListener(UpdateListener)
    }

    fun exitUpdate() {
        updateService.exitUpdate()
    }

    fun isRealVersionOut(): Boolean {
        updateHelper.d(false)
        return updateService.isRealCurrentVersionOut
    }

    /**
     * 开始SDK检查更新，强更弹窗展示中时不检查
     *
     * @param auto 是否为自动触发的，即非手动调用
     */
    private fun startCheck(auto: Boolean) {
        if (UpdateDialogManager.isForceDialogShowing()) {
            return
        }
        autoCheck = auto
        updateService.checkUpdate(-2, UpdateListener, auto)
    }


    fun checkUpdate(auto: Boolean, dialogClass: Class<out UpdateDialog>) {
        UpdateDialogManager.setDialogClass(dialogClass)
        startCheck(auto)
    }
}
