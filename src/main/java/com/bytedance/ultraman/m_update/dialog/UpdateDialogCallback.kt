/*
 * Declares status, auto-toggle and dismiss callbacks implemented by update dialogs.
 */
package com.bytedance.ultraman.m_update.dialog

/**
 * @Description 升级弹窗相关回调
 */
interface UpdateDialogCallback {

    fun onStatusChanged(oldType: Int, newType: Int)

    fun onAutoToggle(isAuto: Boolean, isManualClick: Boolean)

    fun onDismiss2()
}
