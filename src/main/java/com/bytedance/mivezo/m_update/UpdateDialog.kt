/*
 * Shows an app-update prompt as a bottom-anchored dialog and moves it through offer, download and
 * failure states. onCreate inflates the layout, fills in notes, button label and title, wires the
 * click listeners and records the shown version code. The downloading flag is set by the download
 * button and gates later callbacks from onStatusChanged and onAutoToggle. Failures go through the
 * WeakHandler as message 1, so handleMsg swaps the progress views back to a failure button. In
 * force-update mode, back and outside touches do not close the dialog, and dismissing it kills the
 * process one second later.
 */
package com.bytedance.mivezo.m_update

import bolts.Continuation
import bolts.Task
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.mivezo.m_update.dialog.BaseUpdateDialog
import com.bytedance.ultraman.m_update.dialog.UpdateListener
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.mivezo.utils.priority.PriorityLevels
import com.ss.android.update.UpdateNoteView

internal class UpdateDialog(context: Context, forceUpdate: Boolean)
    : BaseUpdateDialog(context, forceUpdate), WeakHandler.IHandler {

    /**
     * Created in onCreate and null until then, so onAutoToggle's safe calls send nothing before
     * the dialog is created.
     */
    private var handler: WeakHandler? = null

    /**
     * Becomes true on the first download-button click and is never reset here; progress and
     * completion updates are ignored while it is false.
     */
    private var downloading = false

    companion object

    /**
     * Continuation that ignores the finished task and kills the current process; it runs as the
     * delayed step after a forced-update dismiss.
     */
    object ProcessKiller : Continuation<Void, Unit> {
        override fun then(task: Task<Void>?) {
            kill(task)
        }

        fun kill(task: Task<Void>?) {
            Process.killProcess(Process.myPid())
        }
    }

    override fun show2() {
        prepareAndShow()
    }

    override fun dismiss() {
        super.dismiss()
        if (isForceUpdate()) {
            // Dismissing a forced-update dialog ends the app: after a 1000 ms bolts delay, the
            // ProcessKiller continuation kills this process.
            Task.delay(1000L).continueWith(ProcessKiller)
        }

    }

    /**
     * Anchors the window at the bottom centre, 34 dp above the edge, at screen width minus 16 dp
     * per side; for example, a 1080 px screen at density 3 gives 1080 - 96 = 984 px. Returns early
     * if there is no window.
     */
    private fun initState() {
        val window = window ?: return
        window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        val wl = window.attributes
        wl.y = UIUtils.dip2Px(window.context, 34f).toInt()
        UIUtils.getScreenWidth(window.context)
        wl.width = UIUtils.getScreenWidth(window.context) - (UIUtils.dip2Px(window.context, 16f).toInt() * 2)
        window.attributes = wl
        window.setBackgroundDrawableResource(R.drawable.m_update_dialog_bg)
        window.decorView.setPadding(0, 0, 0, 0)
    }

    override fun bindContent() {
        if (!isForceUpdate()) {
        } else {
        }
    }


    /**
     * Relies on setContentView having run, since every findViewById result is asserted non-null.
     * The button falls back to the default OK string when no text is supplied, and the progress
     * views start invisible.
     */
    private fun getUpdateService() {
        if (!TextUtils.isEmpty(getWhatsNew())) {
            // Each non-blank line of getWhatsNew() becomes its own note view, and empty lines are
            // skipped.
            for (notes in getWhatsNew().split("\n")) {
                if (!TextUtils.isEmpty(notes)) {
                    val noteView = UpdateNoteView(context)
                    noteView.setNoteText(notes)
                    findViewById<LinearLayout>(R.id.m_update_ness_frame)!!.addView(noteView)
                }
            }
        }

        if (TextUtils.isEmpty(getUpdateButtonText())) {
            findViewById<Button>(R.id.update_dialog_button_down)!!.setText(R.string.m_update_tv_ok)
        } else {
            findViewById<Button>(R.id.update_dialog_button_down)!!.text = getUpdateButtonText()
        }

        findViewById<TextView>(R.id.update_dialog_title)!!.text = getTitle()
        findViewById<ProgressBar>(R.id.update_progressBar)!!.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.update_text)!!.visibility = View.INVISIBLE
        if (isForceUpdate()) {//是否强制更新
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the helpers below, which look up views from this layout.
        setContentView(R.layout.update_big_dialog)
        handler = WeakHandler(this)
        initState()
        getUpdateService()
        reportShow()
        // Saves the displayed version code under last_show_update_version_code each time the
        // dialog is created.
        KevaRepos.getKyRepo().storeString("last_show_update_version_code", getVersionCodeText())
    }

    private fun reportShow() {
        findViewById<Button>(R.id.update_dialog_button_down)!!.setOnClickListener {
            // When an update is available and the listener already reports a download for an
            // optional update, onNextTime runs before the normal update click handling.
            if (isUpdateAvailable() && UpdateListener.isDownloading &&
                    !isForceUpdate()) {
                onNextTime()
            }

            onUpdateClick()
            downloading = true

            // A forced dialog stays open so onStatusChanged can show progress; an optional one
            // shows a toast and closes.
            if (isForceUpdate()) {
                return@setOnClickListener
            }

            ToastHelper.showToast("正在下载")
            dismiss()
        }

        // For forced updates, this dismiss also schedules the delayed process kill.
        findViewById<ImageView>(R.id.m_update_close)!!.setOnClickListener {
            onCloseClick()
            dismiss()
        }
    }

    override fun getPriority(): Int {
        return if (isForceUpdate()) PriorityLevels.baseLevel else PriorityLevels.dialogLevel
    }

    override fun onDismiss2() {
        if (isForceUpdate()) {
            // Uses a safe call here, unlike elsewhere, so a missing close view is tolerated.
            findViewById<ImageView>(R.id.m_update_close)?.let {
                it.visibility = View.GONE
            }
        }
    }


    /**
     * Handles only message 1, which onAutoToggle posts on failure: the progress views hide and the
     * button reappears with the failure label.
     */
    override fun handleMsg(msg: Message?) {
        if (msg != null && msg.what == 1) {
            findViewById<ProgressBar>(R.id.update_progressBar)!!.visibility = View.INVISIBLE//失败 隐藏进度条
            findViewById<TextView>(R.id.update_text)!!.visibility = View.INVISIBLE//进度百分比
            findViewById<Button>(R.id.update_dialog_button_down)!!.visibility = View.VISIBLE
            findViewById<Button>(R.id.update_dialog_button_down)!!.text = context.getString(R.string.m_update_update_failed)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (isForceUpdate()) {
            // Back is consumed for forced updates, so it cannot close the dialog; other keys and
            // optional dialogs get default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true
            }
            return super.onKeyDown(keyCode, event)
        } else {
            return super.onKeyDown(keyCode, event)
        }

    }

    /**
     * Skips a zero total, which would divide by zero, and counts past the total. The percentage
     * uses float division and is then truncated; for example, 512 of 2048 gives 25.0, shown as
     * 25%. Only forced dialogs show progress, because optional ones were dismissed on click.
     */
    override fun onStatusChanged(currentSize: Int, totalSize: Int) {
        android.util.Log.d("bigdialog", "currentsize $currentSize totalsize $totalSize")
        if (downloading) {
            if (totalSize == 0)
                return
            if (currentSize > totalSize) {
                return
            }
            if (isForceUpdate()) {
                val p = currentSize.toFloat() / totalSize * 100
                findViewById<ProgressBar>(R.id.update_progressBar)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.update_text)!!.visibility = View.VISIBLE
                findViewById<Button>(R.id.update_dialog_button_down)!!.visibility = View.GONE
                findViewById<ProgressBar>(R.id.update_progressBar)!!.progress = p.toInt()
                findViewById<TextView>(R.id.update_text)!!.text = p.toInt().toString() + "%"
            }
        }
    }

    /**
     * In a forced download, an automatic-update success switches the button to the ready label and
     * returns. A non-automatic success dismisses the dialog, which then kills the process. Any
     * failure, whatever the other flags, posts message 1 for handleMsg.
     */
    override fun onAutoToggle(success: Boolean, requestFromAutoUpdate: Boolean) {
        if (requestFromAutoUpdate && downloading && success && isForceUpdate()) {
            findViewById<ProgressBar>(R.id.update_progressBar)!!.visibility = View.INVISIBLE
            findViewById<TextView>(R.id.update_text)!!.visibility = View.INVISIBLE
            findViewById<Button>(R.id.update_dialog_button_down)!!.visibility = View.VISIBLE
            findViewById<Button>(R.id.update_dialog_button_down)!!.text = context.getString(R.string.m_update_update_ready)
            return
        }
        if (downloading && isForceUpdate()) {
            if (success && !requestFromAutoUpdate) {
                dismiss()
            }
        }
        if (!success) {
            handler?.obtainMessage()?.what = 1
            handler?.sendEmptyMessage(1)
        }
    }
}
