/*
 * A popup guide that appears at an offset from an anchor view's screen position and dismisses
 * itself five seconds after showing. If activity is a LifecycleOwner, it also dismisses when that
 * owner is destroyed. showAtAnchor registers the popup as an observer and posts dismissTask on the
 * content view. closePopWindow runs the same task on ON_DESTROY.
 */
package com.bytedance.mivezo.m_album_feed.ui.view

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class TeenAlbumChallengeGuideView : PopupWindow(), LifecycleObserver {

    private var activity: Activity? = null

    private val dismissTask = Runnable { dismiss() }

    /**
     * Runs dismissTask, which dismisses the popup, when the observed owner is destroyed.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun closePopWindow() {
        dismissTask.run()
    }

    fun isPopupShowing() =
        isShowing

    /**
     * Returns at once if the popup is already showing or rootView is null. The offsets are
     * subtracted from the anchor's screen coordinates: an anchor at (100, 400) with offsets (10,
     * 50) puts the popup at (90, 350).
     */
    fun showAtAnchor(rootView: View?, xOffsetInPx: Int, yOffsetInPx: Int) {
        if (isShowing) {
            return
        }
        if (rootView != null) {
            // Restores visibility in case hideContent left the content GONE.
            getContentView().visibility = View.VISIBLE
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(this)
            val location = IntArray(2)
            rootView.getLocationOnScreen(location)
            getContentView().measure(width, height)
            val contentHeight = getContentView().measuredHeight
            showAtLocation(
                rootView,
                Gravity.NO_GRAVITY,
                location[0] - xOffsetInPx,
                location[1] - yOffsetInPx
            )
            // Removing any pending task before posting leaves one five-second timer per show.
            getContentView().removeCallbacks(dismissTask)
            getContentView().postDelayed(dismissTask, 5000)
        }
    }

    fun hideContent() {
        contentView.visibility = View.GONE
    }
}
