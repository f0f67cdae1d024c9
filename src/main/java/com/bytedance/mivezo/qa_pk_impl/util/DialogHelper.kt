/*
 * Builds, shows and returns the two confirm dialogs of the answering flow: one for leaving
 * mid-quiz and one for restarting after the user left. Both dialogs are made non-cancelable twice,
 * once on the builder and once on the built Dialog, and then pass through showDialog. The private
 * listener classes hold the caller's lambdas. For each button, they decide whether a caller block
 * runs and whether the dialog dismisses itself.
 */
package com.bytedance.mivezo.qa_pk_impl.util

import android.app.Dialog
import android.content.Context
import com.bytedance.mivezo.m_settings.dialog.DialogHelper as DialogShowRecorder
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper.DialogStyle
import com.bytedance.mivezo.uikits.BaseBottomSheetDialog
import com.bytedance.mivezo.uikits.ConfirmDialogListener
import com.bytedance.ultraman.uikits.SimpleConfirmDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

object DialogHelper {

    /**
     * Shows the dialog first and records the show afterwards. A BottomSheetDialog is recorded with
     * the BOTTOM_SHEET style, and any other dialog with a null style.
     */
    private fun showDialog(dialog: SimpleConfirmDialog) {
        dialog.show()
        (dialog as? BottomSheetDialog)?.let {
            DialogShowRecorder.show(it, DialogStyle.BOTTOM_SHEET)
        } ?: DialogShowRecorder.show(dialog, null)
    }

    fun showExitConfirm(ctx: Context, exitBlock: () -> Unit): Dialog {
        return SimpleConfirmDialog.Builder(ctx).apply {
            setDismissOnTouch(false)
            setCompact(false)
            setCancelable(false)
            setTitle("确认要离开吗？")
            setMessage("中途离开，将会丢失答题记录")
            setNegativeText("继续答题")
            // The 继续答题 button only dismisses and reports nothing to the caller.
            setNegativeClickHandler(DismissOnConfirmListener())
            setPositiveText("确认离开")
            setPositiveCallback(DismissWithExitAction(exitBlock))
        }.build()
            .also {
                // Sets the non-cancelable flag again on the built Dialog itself, so the back key
                // cannot close it and the user has to pick a button.
                it.setCancelable(false)
            }.apply {
                DialogHelper.showDialog(this)
            }
    }

    fun showRestartConfirm(
        ctx: Context,
        cancelBlock: () -> Unit,
        restartBlock: (Dialog) -> Unit
    ): Dialog {
        return SimpleConfirmDialog.Builder(ctx).apply {
            setDismissOnTouch(false)
            setCompact(false)
            setCancelable(false)
            setTitle("是否要重新开始？")
            setMessage("检测到你中途离开，浪费了部分答题时间")
            setNegativeText("重新开始")
            // The 重新开始 button does not dismiss here. restartBlock receives the dialog and is left
            // to close it.
            setNegativeClickHandler(RestartConfirmListener(restartBlock, cancelBlock))
            setPositiveText("继续答题")
            // The 继续答题 button runs cancelBlock and then dismisses the dialog.
            setPositiveCallback(DismissWithRestartAction(restartBlock, cancelBlock))
        }.build().also {
            it.setCancelable(false)
        }.apply {
            DialogHelper.showDialog(this)
        }
    }

    private class DismissOnConfirmListener : ConfirmDialogListener {

        override fun onClick(dialog: SimpleConfirmDialog) {
            dialog.dismiss()
        }
    }

    private class DismissWithExitAction(private val exitBlock: () -> Unit) :
        ((BaseBottomSheetDialog) -> Unit) {
        override fun invoke(dialog: BaseBottomSheetDialog) {
            onExitConfirmed(dialog)
        }

        /**
         * exitBlock runs before dismiss, so the caller's exit work happens while the dialog is
         * still showing.
         */
        private fun onExitConfirmed(dialog: BaseBottomSheetDialog) {
            exitBlock.invoke()
            dialog.dismiss()
        }
    }

    private class DismissWithRestartAction(
        private val restartBlock: (Dialog) -> Unit,
        private val cancelBlock: () -> Unit
    ) :
        ((BaseBottomSheetDialog) -> Unit) {
        override fun invoke(dialog: BaseBottomSheetDialog) {
            onRestartConfirmed(dialog)
        }

        private fun onRestartConfirmed(dialog: BaseBottomSheetDialog) {
            cancelBlock.invoke()
            dialog.dismiss()
        }
    }

    private class RestartConfirmListener(
        private val restartBlock: (Dialog) -> Unit,
        private val cancelBlock: () -> Unit
    ) : ConfirmDialogListener {

        override fun onClick(dialog: SimpleConfirmDialog) {
            restartBlock.invoke(dialog)
        }
    }
}
