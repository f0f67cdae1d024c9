/*
 * Runs a caller predicate on every layout change of one RecyclerView and unregisters itself once
 * the predicate returns true or the view leaves its window. attach and detach own the
 * registration, and attach detaches first, so reattaching moves the listeners instead of
 * duplicating them.
 */
package com.bytedance.mivezo.generalcard.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.generalcard.CardLogger

/**
 * 监听 RecyclerView 的布局变化，当 onScrollBlock 返回 true 时解除监听
 */
class ScrollBlockDetector(
    private val tag: String,
): View.OnLayoutChangeListener, View.OnAttachStateChangeListener {
    /**
     * Both fields are set together by attach and cleared together by detach.
     */
    private var recyclerView: RecyclerView? = null
    private var scrollBlock: (() -> Boolean)? = null

    /**
     * Repeated calls are harmless: with no view stored, only the fields are nulled again.
     */
    fun detach() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 4639).isSupported) return
        recyclerView?.apply {
            removeOnLayoutChangeListener(this@ScrollBlockDetector)
            removeOnAttachStateChangeListener(this@ScrollBlockDetector)
        }
        recyclerView = null
        scrollBlock = null
    }

    fun attach(recyclerView: RecyclerView, onScrollBlock: () -> Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(recyclerView, onScrollBlock),
                this,
                changeRedirect,
                false,
                4638
            ).isSupported
        ) return
        detach()
        this.recyclerView = recyclerView
        scrollBlock = onScrollBlock
        this.recyclerView?.apply {
            addOnLayoutChangeListener(this@ScrollBlockDetector)
            addOnAttachStateChangeListener(this@ScrollBlockDetector)
        }

    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (PatchProxy.proxy(
                arrayOf(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom),
                this,
                changeRedirect,
                false,
                4636
            ).isSupported
        ) return
        // Comparing with true treats a null predicate, as left after detach, as false; a true
        // result logs and unregisters, so the predicate stops running.
        if(true == scrollBlock?.invoke()) {
            CardLogger.logDebug(tag, "onLayoutChange need reset")
            detach()
        }
    }

    /**
     * Attach events need no action; only detachment ends listening.
     */
    override fun onViewAttachedToWindow(v: View?) {
        /*do nothing*/
    }

    override fun onViewDetachedFromWindow(v: View?) {
        if (PatchProxy.proxy(
                arrayOf(v),
                this,
                changeRedirect,
                false,
                4637
            ).isSupported
        ) return
        // Leaving the window drops both listeners and the references to the view and the
        // predicate.
        detach()
    }

    companion object {
        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }
}
