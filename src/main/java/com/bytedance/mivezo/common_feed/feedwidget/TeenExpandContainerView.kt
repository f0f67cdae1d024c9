/*
 * Shows and hides a feed item's action blocks (like, collect, more, author avatar) and info blocks
 * (author name, title) with a fade-and-slide animation, driven by DataCenter events.
 * bindDataCenter subscribes to four keys, and onChanged forwards each event to handleEvent, where
 * the expand-state event picks animateShow or animateHide. Both animations first call
 * cancelAnimation, which stops any running AnimatorSet and resets every block to full alpha and no
 * offset, so the new set starts from a known state. The single animatorSet field holds whichever
 * set was started last. Root visibility is also set directly by binding, seek-bar and
 * page-unselected events.
 */
package com.bytedance.mivezo.common_feed.feedwidget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
import com.bytedance.mivezo.utils.DensityUtils
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent

/**
 * Implements Observer so the same instance can be passed to DataCenter.observe and removeObserver.
 */
class TeenExpandContainerView(private val capturedView: View, view: View) : FeedWidgetView(view),
    Observer<DataEvent> {
    /**
     * Looked up from rootView once, on first access, and each lookup is cast to FrameLayout, so a
     * missing id or another view type throws at that first access. When PatchProxy reports the
     * call as supported, its result list is cached instead.
     */
    private val actionBlocksLazy: Lazy<List<View>> = lazy {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2743)
        if (result.isSupported) {
            return@lazy (result.result as List<View>)
        }
        listOf(rootView.findViewById(R.id.feed_item_like_block) as FrameLayout,
            rootView.findViewById(R.id.feed_item_collect_block) as FrameLayout,
            rootView.findViewById(R.id.feed_item_more_block) as FrameLayout,
            rootView.findViewById(R.id.feed_item_author_avatar_block) as FrameLayout)
    }

    /**
     * Every reader goes through this getter, so the PatchProxy check runs on each access while the
     * lazy lookup runs at most once.
     */
    private val actionBlocks: List<View>
        get() {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2755)
            return (if (result.isSupported) result.result else actionBlocksLazy.value) as List<View>
        }

    /**
     * The slide distance in both animations is measured from the first entry's top to the last
     * entry's bottom, so the order of this list sets that distance.
     */
    private val infoBlocksLazy: Lazy<List<View>> = lazy {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2742)
        if (result.isSupported) {
            return@lazy (result.result as List<View>)
        }
        listOf(rootView.findViewById(R.id.feed_item_author_name_block) as FrameLayout,
            rootView.findViewById(R.id.feed_item_title_block) as FrameLayout)
    }

    private val infoBlocks: List<View>
        get() {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2750)
            return (if (result.isSupported) result.result else infoBlocksLazy.value) as List<View>
        }

    /**
     * Holds the set started by the most recent animateShow or animateHide and stays null until one
     * of them runs. cancelAnimation cancels it only while it is running.
     */
    private var animatorSet: AnimatorSet? = null
    override fun registerObserver() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2753).isSupported) {
            return
        }
        // Removes this observer from dataCenter; nothing happens when dataCenter is null.
        dataCenter?.removeObserver(this)
    }

    override fun onChanged(t: DataEvent?) {
        handleEvent(t)
    }

    override fun bindParams(params: FeedItemData?) {
        if (PatchProxy.proxy(arrayOf<Any?>(params), this, changeQuickRedirect, false, 2756).isSupported) {
            return
        }
        super.bindParams(params)
        // Every newly bound item starts hidden and becomes visible through animateShow or the
        // seek-bar end event.
        rootView.visibility = View.INVISIBLE
    }

    override fun initView(view: View) {}
    fun cancelAnimation() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2749).isSupported) {
            return
        }
        // Cancelling a running AnimatorSet also fires its onAnimationEnd, so an interrupted hide
        // still resets the blocks and sets the root INVISIBLE before the caller continues.
        animatorSet?.takeIf { it.isRunning }?.cancel()
        resetViews()
    }

    fun resetViews() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2752).isSupported) {
            return
        }
        // Restores the resting layout, with alpha 1 and no vertical offset on all six blocks.
        for (action in actionBlocks) {
            action.alpha = 1f
            action.translationY = 0f
        }
        for (info in infoBlocks) {
            info.alpha = 1f
            info.translationY = 0f
        }
    }

    private fun animateHide() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2748).isSupported) {
            return
        }
        // Stops a show that is still in progress. Its end listener sets the root VISIBLE, and the
        // reset means the fade starts from alpha 1.
        cancelAnimation()
        val animatorList = mutableListOf<ValueAnimator>()
        // Action blocks fade out and slide down by 37 dp, converted through DensityUtils.dpToPx,
        // over 117 ms.
        actionBlocks.forEach { view ->
            animatorList.add(ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
                duration = 117L
                interpolator = PathInterpolatorCompat.create(0.55f, 0f, 0.79f, 0.99f)
            })
            animatorList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f,
                DensityUtils.dpToPx(37).toFloat()).apply {
                duration = 117L
                interpolator = PathInterpolatorCompat.create(0.55f, 0f, 0.79f, 0.99f)
            })
        }
        // Distance from the first info block's top to the last one's bottom. For example, a top of
        // 400 and a bottom of 520 give 120 px, so every info block moves down 120 px while fading.
        val infoGoToY = infoBlocks.last().bottom - infoBlocks.first().top
        infoBlocks.forEach { view ->
            animatorList.add(ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
                duration = 117L
                interpolator = PathInterpolatorCompat.create(0.45f, 0f, 0.52f, 0.99f)
            })
            animatorList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f,
                infoGoToY.toFloat()).apply {
                duration = 117L
                interpolator = PathInterpolatorCompat.create(0.55f, 0f, 0.79f, 0.99f)
            })

        }
        // Each play(it) call is independent, so all animators start together, and since each lasts
        // 117 ms they also finish together.
        animatorSet = AnimatorSet().apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 2746).isSupported) {
                        return
                    }
                    // The blocks go back to alpha 1 and no offset while the root becomes
                    // INVISIBLE, so a later direct switch to VISIBLE shows them in place.
                    resetViews()
                    rootView.visibility = View.INVISIBLE
                }
            })
            animatorList.forEach { play(it) }
            start()
        }
    }

    private fun animateShow() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2754).isSupported) {
            return
        }
        // Cancelling a running hide fires its end listener, which sets the root INVISIBLE;
        // onAnimationStart below makes it VISIBLE again.
        cancelAnimation()
        val animatorList = mutableListOf<ValueAnimator>()
        actionBlocks.forEach { view ->
            animatorList.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
                duration = 167L
                interpolator = PathInterpolatorCompat.create(0.48f, 0f, 0.52f, 0.99f)
            })
            // Reverse of animateHide: the blocks rise from 37 dp below and fade in over the longer
            // 167 ms.
            animatorList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                DensityUtils.dpToPx(37).toFloat(), 0f).apply {
                duration = 167L
                interpolator = PathInterpolatorCompat.create(0.48f, 0f, 0.52f, 0.99f)
            })
        }
        // Same measurement as infoGoToY, used here as the starting offset. For example, the blocks
        // start 120 px below and slide up to 0.
        val infoFromY = infoBlocks.last().bottom - infoBlocks.first().top
        infoBlocks.forEach { view ->
            animatorList.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
                duration = 167L
                interpolator = PathInterpolatorCompat.create(0.45f, 0f, 0.52f, 0.99f)
            })
            animatorList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, infoFromY.toFloat(),
                0f).apply {
                duration = 167L
                interpolator = PathInterpolatorCompat.create(0.45f, 0f, 0.52f, 0.99f)
            })
        }
        animatorSet = AnimatorSet().apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 2744).isSupported) {
                        return
                    }
                    // The root turns VISIBLE when the set starts, so the fade-in is seen from its
                    // first frame after bindParams left it INVISIBLE.
                    rootView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 2745).isSupported) {
                        return
                    }
                    // The end values already match the resting ones. The reset and VISIBLE also
                    // cover a show cut short by cancel, leaving the blocks fully shown.
                    resetViews()
                    rootView.visibility = View.VISIBLE
                }
            })
            animatorList.forEach { play(it) }
            start()
        }
    }

    override fun bindDataCenter(dataCenter: DataCenter?) {
        // Subscribes only when PatchProxy does not handle the call and dataCenter is non-null.
        // Each of the four keys then delivers to onChanged.
        if (!PatchProxy.proxy(arrayOf<Any?>(dataCenter), this, changeQuickRedirect, false, 2751).isSupported && dataCenter != null) {
            dataCenter.observe("on_page_unselected", this)
            dataCenter.observe("user_tracking_seek_bar_start", this)
            dataCenter.observe("user_tracking_seek_bar_end", this)
            dataCenter.observe("feed_video_ctrl_expand_state_change", this)
        }
    }

    fun handleEvent(event: DataEvent?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 2747).isSupported) {
            // A null event matches no branch, and nothing happens.
            when (event?.key) {
                "user_tracking_seek_bar_start" -> {
                    // The root is hidden during a seek-bar drag only while the data center holds
                    // true under the expand-state key; otherwise visibility is left alone.
                    if (dataCenter?.get<Boolean>("feed_video_ctrl_expand_state_change") == true) {
                        rootView.visibility = View.INVISIBLE
                    }
                }
                "user_tracking_seek_bar_end" -> {
                    // Mirrors the start case: the root is shown again after the drag only when the
                    // stored expand state is true.
                    if (dataCenter?.get<Boolean>("feed_video_ctrl_expand_state_change") == true) {
                        rootView.visibility = View.VISIBLE
                    }
                }
                "feed_video_ctrl_expand_state_change" -> {
                    // The event's value is cast to Boolean: true animates the blocks in, false
                    // animates them out.
                    if (event.getValue<Any?>() as Boolean) {
                        animateShow()
                    } else {
                        animateHide()
                    }
                }
                "on_page_unselected" -> {
                    // Leaving the page hides the root at once, without an animation.
                    rootView.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * changeQuickRedirect is passed to every PatchProxy.proxy call in this class, including those
     * inside the animator listeners.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
