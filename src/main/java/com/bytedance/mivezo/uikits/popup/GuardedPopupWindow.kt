/*
 * Keeps a PopupWindow from showing or dismissing unless DialogUtils.isContextSafe accepts the
 * context involved, and adapts it to ShowPriority. Every override first calls PatchProxy.proxy
 * with its arguments and the shared patchRedirect. If that result isSupported, void methods return
 * at once and value methods return the result cast, skipping their body. Otherwise the show
 * overloads check the anchor view's context, dismiss checks the content view's context and
 * isShowing, and the ShowPriority methods forward to the platform ones.
 */
package com.bytedance.mivezo.uikits.popup

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.uikits.dialog.DialogUtils
import com.bytedance.mivezo.utils.priority.PriorityLevels
import com.bytedance.mivezo.utils.priority.ShowPriority

/**
 * 仅在上下文可用时才显示或关闭的 PopupWindow
 */
open class GuardedPopupWindow(context: Context) : PopupWindow(context), ShowPriority {
    /**
     * Runs the block at once with this popup and keeps no reference to it; a supported proxy
     * result skips even that call.
     */
    override fun addShowListener(block: (ShowPriority) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any?>(block), this, patchRedirect, false, 11988).isSupported) {
            return
        }
        block(this)
    }

    /**
     * Goes through the guarded dismiss below, so the same context and isShowing checks apply.
     */
    override fun dismiss2() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 11982).isSupported) {
            return
        }
        dismiss()
    }

    override fun getContext2(): Context? {
        val obj: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 11986)
        return if (obj.isSupported) obj.result as Context? else super.getContext2()
    }

    override fun getPriority(): Int {
        val obj: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 11985)
        // Without a supported proxy result the priority is always PriorityLevels.overlayLevel.
        return if (obj.isSupported) obj.result as Int else PriorityLevels.overlayLevel
    }

    override fun isShowing2(): Boolean {
        val obj: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 11990)
        return if (obj.isSupported) obj.result as Boolean else isShowing()
    }

    override fun show2() {
    }

    override fun removeShowListener(block: (ShowPriority) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any?>(block), this, patchRedirect, false, 11984).isSupported) {
            return
        }
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 11991).isSupported) {
            return
        }
        // A popup that is not showing, or whose content view context fails the check, is left as
        // it is and no error is raised.
        if (DialogUtils.isContextSafe(contentView?.context) && isShowing()) {
            super.dismiss()
        }
    }

    override fun showAsDropDown(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, patchRedirect, false, 11987).isSupported) {
            return
        }
        // The anchor's context is checked, not the one given to the constructor; on failure the
        // popup silently stays hidden and the caller gets no signal.
        if (!DialogUtils.isContextSafe(view?.context)) {
            return
        }
        super.showAsDropDown(view)
    }

    override fun showAsDropDown(view: View?, xOffset: Int, yOffset: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, Integer.valueOf(xOffset), Integer.valueOf(yOffset)), this, patchRedirect, false, 11981).isSupported) {
            return
        }
        if (!DialogUtils.isContextSafe(view?.context)) {
            return
        }
        super.showAsDropDown(view, xOffset, yOffset)
    }

    override fun showAtLocation(view: View?, gravity: Int, x: Int, y: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, Integer.valueOf(gravity), Integer.valueOf(x), Integer.valueOf(y)), this, patchRedirect, false, 11992).isSupported) {
            return
        }
        // Same guard as the drop-down overloads, applied to the parent view given to
        // showAtLocation.
        if (!DialogUtils.isContextSafe(view?.context)) {
            return
        }
        super.showAtLocation(view, gravity, x, y)
    }

    override fun showAsDropDown(view: View?, xOffset: Int, yOffset: Int, gravity: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, Integer.valueOf(xOffset), Integer.valueOf(yOffset), Integer.valueOf(gravity)), this, patchRedirect, false, 11989).isSupported) {
            return
        }
        if (!DialogUtils.isContextSafe(view?.context)) {
            return
        }
        super.showAsDropDown(view, xOffset, yOffset, gravity)
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
