/*
 * Implements j to log update status and download events and pass them to UpdateDialogManager.
 * Status 1 tries to show the big dialog. Download progress and results reach the dialog only while
 * the force dialog is showing. isDownloading is set when download info arrives and cleared when a
 * result arrives.
 */
package com.bytedance.ultraman.m_update.dialog

import com.bytedance.common.utility.Logger
import com.ss.android.update.j

/**
 * 更新状态和下载进度的回调
 */
object UpdateListener : j {

    @Volatile
    var isDownloading = false

    override fun a(status: Int) {
        when (status) {
            1 -> {
                Logger.d("updateDialog", "尝试去展示弹窗")
                UpdateDialogManager.tryShowBigDialog(UpdateChecker.autoCheck)
            }

            -2 -> {
                Logger.d("updateDialog", "不需要更新")
            }
        }
    }

    override fun b(isPre: Boolean) {
        Logger.d("update", "pre $isPre")
    }

    override fun a(size: Int, etag: String?, isPre: Boolean) {
        Logger.d("update", "download info size $size etag $etag pre $isPre")
        isDownloading = true
    }

    override fun a(isSuccess: Boolean, isPre: Boolean) {
        Logger.d("update", "download result issuccess $isSuccess pre $isPre")
        isDownloading = false
        // When no force dialog is showing, the result is only logged.
        if (UpdateDialogManager.isForceDialogShowing()) {
            UpdateDialogManager.getDialog()?.onAutoToggle(isSuccess, isPre)
        }
    }

    override fun a(current: Int, total: Int, isPre: Boolean) {
        Logger.d("update", "当前进度 $current  总进度 $total")
        if (UpdateDialogManager.isForceDialogShowing()) {
            UpdateDialogManager.getDialog()?.onStatusChanged(current, total)
        }
    }
}
