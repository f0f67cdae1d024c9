/*
 * Shows a short text popup below an anchor view and dismisses it after two seconds or when the
 * host activity is destroyed. The host activity is resolved from the context once. When that
 * activity is a LifecycleOwner, showAtAnchor registers the popup as its observer, and both closing
 * paths unregister it before dismissing. setContentText sizes the popup to its text and returns
 * the popup, so it can be chained before showAtAnchor.
 */
package com.bytedance.ultraman.account.business.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.account.R
import com.bytedance.ies.dmt.ui.display.ContextUtils as ActivityUtils
import com.ss.android.ugc.aweme.base.utils.UIUtils

class RemindAcceptPrivacyAndTerm(private val context: Context) : PopupWindow(), LifecycleObserver {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Null when the context yields no activity; then the popup is never observed and dismissTask
     * never dismisses it.
     */
    private val activity: Activity? = ActivityUtils.getActivity(context)
    private var contentText: TextView
    private var dismissTask: Runnable

    init {
        val view = LayoutInflater.from(this.context).inflate(R.layout.popup_remind_accept_layout, null)
        this.contentText = view.findViewById(R.id.tv_content)
        // MeasureSpec 0 means UNSPECIFIED, so the content is measured at its natural size.
        view.measure(0, 0)
        setContentView(view)
        // The ColorDrawable(0) below gives a transparent background.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setAnimationStyle(R.style.remind_accept_dismiss_animation)
        setBackgroundDrawable(ColorDrawable(0))
        // Touches outside do not dismiss the popup; it closes through dismissTask or
        // closePopWindow.
        setOutsideTouchable(false)
        // Dismisses the popup unless the host activity is gone or finishing
        this.dismissTask = Runnable {
            if (activity != null && !activity.isFinishing) {
                if (activity is LifecycleOwner) {
                    activity.lifecycle.removeObserver(this)
                }
                dismiss()
            }
        }
    }

    /**
     * Runs on the activity's ON_DESTROY and dismisses unconditionally, unlike dismissTask, which
     * skips a finishing activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun closePopWindow() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 279).isSupported) {
            if (activity is LifecycleOwner) {
                activity.lifecycle.removeObserver(this)
            }
            dismiss()
        }
    }

    fun setContentText(text: String): RemindAcceptPrivacyAndTerm {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(text), this, quickRedirect, false, 277)
        if (result.isSupported) {
            return result.result as RemindAcceptPrivacyAndTerm
        }
        this.contentText.setText(text)
        // Width is the text's pixel width plus 30 dp of padding; for example, 200 px of text at
        // density 2 gives 260 px.
        setWidth(this.contentText.getPaint().measureText(text).toInt() + UIUtils.dp2px(30.0))
        getContentView().measure(getWidth(), 0)
        return this
    }

    fun showAtAnchor(view: View?, xOffset: Int, yOffset: Int) {
        // Does nothing when the popup is already showing or the anchor is null.
        if (!PatchProxy.proxy(arrayOf<Any?>(view, xOffset, yOffset), this, quickRedirect, false, 278).isSupported && !isShowing() && view != null) {
            val activity2 = this.activity
            if (activity2 is LifecycleOwner) {
                activity2.lifecycle.addObserver(this)
            }
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val height = view.getHeight()
            getContentView().measure(getWidth(), getHeight())
            getContentView().getMeasuredHeight()
            // Gravity 0 places the popup by screen coordinates: its left edge sits at the anchor's
            // left plus xOffset and its top at the anchor's bottom plus yOffset. For example, an
            // anchor at (100, 500) with height 40 and offsets (10, 8) gives (110, 548).
            showAtLocation(view, 0, location[0] + xOffset, location[1] + height + yOffset)
            // Removing the pending task first leaves only one dismissal queued, so the 2-second
            // timer restarts from this show.
            getContentView().removeCallbacks(this.dismissTask)
            getContentView().postDelayed(this.dismissTask, 2000L)
        }
    }
}
