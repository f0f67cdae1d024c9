package com.bytedance.ultraman.uikits.dialog

import android.content.Context
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import com.bytedance.mivezo.utils.priority.PriorityLevels
import com.bytedance.mivezo.utils.priority.ShowPriority

/**
 * Base of the app's stand-alone dialogs: a dialog without a title bar that ShowPriorityManager can
 * queue. show2 runs prepareAndShow; show listeners hear every show, dismiss listeners every
 * dismiss.
 */
open class BaseDialog(context: Context) : AppCompatDialog(context), ShowPriority {
    private val showListeners = mutableListOf<(ShowPriority) -> Unit>()
    private val dismissListeners = mutableListOf<(ShowPriority) -> Unit>()

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setOnShowListener { showListeners.toList().forEach { it(this) } }
        setOnDismissListener { dismissListeners.toList().forEach { it(this) } }
    }

    override fun getPriority(): Int = PriorityLevels.dialogLevel

    override fun getContext2(): Context? = context

    override fun isShowing2(): Boolean = isShowing

    override fun show2() {
        prepareAndShow()
    }

    open fun prepareAndShow() {
        show()
    }

    override fun dismiss2() {
        dismiss()
    }

    override fun addShowListener(block: (ShowPriority) -> Unit) {
        showListeners.add(block)
    }

    /** The block runs when the dialog is dismissed. */
    override fun removeShowListener(block: (ShowPriority) -> Unit) {
        dismissListeners.add(block)
    }
}
