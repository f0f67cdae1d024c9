/*
 * Popup window that shows its content inside a SimpleBubbleView and relays the bubble's selection
 * and dismiss callbacks to an optional listener. Calling setContentView or setBubbleText fills the
 * bubble and then installs it as the window's real content, registering this window as the
 * bubble's listener once. A dismiss request from the bubble notifies the listener before closing
 * the window, and every dismiss starts the bubble's hide animation. showAsDropDown sets the window
 * animation before showing, then places the bubble at the same offsets.
 */
package com.bytedance.mivezo.uikits

import android.content.Context
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.uikits.popup.GuardedPopupWindow

class BubblePopupWindow(
    private val context: Context,
    timerEnabled: Boolean = false,
    compact: Boolean = false
) : GuardedPopupWindow(context), BubbleListener {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    var listener: BubbleListener? = null
    /**
     * Guards addListener, because installBubble runs on every setContentView or setBubbleText call
     * and would otherwise register this window again.
     */
    private var bubbleListenerAdded = false
    var bubbleView = SimpleBubbleView(context, null, 0, timerEnabled, compact)
        private set

    init {
        setOutsideTouchable(true)
    }

    override fun onSelected(index: Int) {
        if (PatchProxy.proxy(arrayOf(index), this, quickRedirect, false, 11505).isSupported) {
            return
        }
        listener?.onSelected(index)
    }

    /**
     * Called by the bubble. The listener is told first, so it runs while the window is still
     * showing.
     */
    override fun onDismiss() {
        if (PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 11499).isSupported) {
            return
        }
        listener?.onDismiss()
        dismiss()
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 11504).isSupported) {
            return
        }
        super.dismiss()
        // Runs after the window has closed, so the hide animation plays on the detached bubble
        // view.
        bubbleView.startHideAnimation()
    }

    private fun installBubble() {
        if (PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 11500).isSupported) {
            return
        }
        with(bubbleView) {
            if (!bubbleListenerAdded) {
                addListener(this@BubblePopupWindow)
                bubbleListenerAdded = true
            }
        }
        // Calls the superclass directly. Going through the override would put the bubble inside
        // itself and call installBubble again.
        super.setContentView(bubbleView)
        setBackgroundDrawable(null)
    }

    override fun setContentView(contentView: View?) {
        if (PatchProxy.proxy(arrayOf(contentView), this, quickRedirect, false, 11502).isSupported) {
            return
        }
        with(bubbleView) {
            setBubbleContentView(contentView)
        }
        installBubble()
    }

    fun setBubbleText(content: String) {
        if (PatchProxy.proxy(arrayOf(content), this, quickRedirect, false, 11503).isSupported) {
            return
        }
        bubbleView.setBubbleText(content)
        installBubble()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        if (PatchProxy.proxy(arrayOf(anchor, xoff, yoff), this, quickRedirect, false, 11496).isSupported) {
            return
        }
        animationStyle = R.style.BubblePopupWindowAnimation
        super.showAsDropDown(anchor, xoff, yoff)
        bubbleView.showAt(xoff, yoff, null)
    }
}
