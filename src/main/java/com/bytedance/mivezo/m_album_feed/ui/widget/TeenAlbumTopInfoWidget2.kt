/*
 * Shows chapter tips over the top title of an album feed video and animates the title, tip line
 * and subtitle. The inner view class inflates a tip layout into the host FrameLayout and
 * subscribes to six DataCenter keys. It routes each event through handleDataEvent. Page selection
 * may slide in the current label. Play progress near the end of the video picks one of three tips:
 * next-chapter title with subtitle, section-type tip or last-section tip. Every animation entry
 * point first calls resetViews, which cancels the AnimatorSet kept in currentAnimator and restores
 * base visibility, alpha, translation and margins. isTipShowing limits the near-end tip to one
 * attempt per pass into the trigger window.
 */
package com.bytedance.mivezo.m_album_feed.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.Observer
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.xelement.XTextUtils
import com.bytedance.mivezo.common_feed.feedwidget.AbsFeedWidget
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.modifyMarginParams
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent

class TeenAlbumTopInfoWidget2 : AbsFeedWidget() {
    /**
     * Compared with duration minus progress, in the same unit as the video duration. Example:
     * duration 60000 and progress 57000 leave 3000, which is ≤ 3150, so the near-end branch runs.
     */
    private val triggerWindow = 3150
    /**
     * The four view fields stay null until initView inflates into a FrameLayout. Until then every
     * safe-call update below does nothing.
     */
    private var titleText: DmtTextView? = null
    private var subtitleText: DmtTextView? = null
    private var container: ViewGroup? = null
    private var tipText: DmtTextView? = null
    /**
     * Holds the most recently started set so that resetViews can cancel it before a new animation
     * starts or the views are restored.
     */
    private var currentAnimator: AnimatorSet? = null
    /**
     * Used as the startDelay of each fade-out. With the 130 ms fade-in before it, a showTip tip is
     * visible for about 2630 ms and gone after 2760 ms.
     */
    private var hideDelay = 2500L
    /**
     * Set on the first progress tick inside the trigger window. It is cleared when progress leaves
     * the window and on page select or unselect, so later ticks in the same window return early.
     */
    private var isTipShowing = false


    /**
     * Each call builds a new view object; all of them read and write the outer widget's fields
     * above.
     */
    override fun getWidgetView(hostView: View): FeedWidgetView {
        return AlbumTipWidgetView(hostView)
    }

    /**
     * Acts as the DataEvent observer itself, so one instance receives every subscribed key through
     * onChanged.
     */
    inner class AlbumTipWidgetView(hostView: View) : FeedWidgetView(hostView), Observer<DataEvent> {
        /**
         * Kotlin's lazy caches its first result, including null, so the fragment type is checked
         * only once.
         */
        private val albumViewModelLazy: Lazy<TeenAlbumFeedDataViewModel?> = lazy {
            (fragment as? KyBaseFragment)?.let {
                TeenAlbumFeedDataViewModel.obtain(it)
            }
        }
        private val playControlViewModelLazy: Lazy<TeenFeedPlayControlViewModel?> = lazy {
            (fragment as? KyBaseFragment)?.let {
                TeenFeedPlayControlViewModel.obtain(it)
            }
        }

        override fun initView(view: View) {
            // Any other host type gets no inflated views, and all later view work is skipped.
            if (view is FrameLayout) {
                // Inflating with a null root ignores the layout's root layout attributes. addView
                // then gives the child FrameLayout's default layout params.
                val inflate = LayoutInflater.from(view.context)
                    .inflate(R.layout.layout_album_title_tip, null)
                tipText = inflate.findViewById<DmtTextView>(R.id.tip)
                container = inflate.findViewById<ViewGroup>(R.id.container)
                subtitleText = inflate.findViewById<DmtTextView>(R.id.subtitle)
                titleText = inflate.findViewById<DmtTextView>(R.id.title)
                view.addView(inflate)
            }
        }

        /**
         * A null DataCenter means no subscriptions, and no event ever reaches handleDataEvent.
         */
        override fun bindDataCenter(dataCenter: DataCenter?) {
            dataCenter?.let {
                it.observe("on_page_unselected", this)
                it.observe("on_page_selected", this)
                it.observe("on_resume_from_recorded", this)
                it.observe("on_play_progress_change", this)
                it.observe("on_play_completed", this)
                it.observe("on_play_control_layout_state_change", this)
            }
        }

        /**
         * The returns inside the inline also and let lambdas exit handleDataEvent entirely, not
         * just the lambda.
         */
        fun handleDataEvent(item: DataEvent?) {
            item?.also {
                when (it.key) {
                    "on_page_unselected" -> {
                        // 页面反选
                        isTipShowing = false
                    }

                    "on_page_selected" -> {
                        // Cancels any tip still animating from the previous page and shows the
                        // current label right away, before any checks that may return.
                        resetViews()
                        isTipShowing = false
                        titleText?.text = playControlViewModel()?.labelLive?.value ?: ""
                        playControlViewModel()?.let { playControlViewModel ->
                            val statusLive =
                                playControlViewModel.statusLive.value ?: return
                            // Proceeds only when status equals currentPosition + 1 and sessionId,
                            // and currentPosition is not negative. Example: currentPosition 2,
                            // status 3, sessionId 3 continues; sessionId 4 returns.
                            if (statusLive != playControlViewModel.currentPosition + 1
                                || playControlViewModel.currentPosition < 0
                                || statusLive != playControlViewModel.sessionId) {
                                return
                            }
                            // An empty id is passed when the album view model is unavailable.
                            val sections = AlbumDetailCache.getSectionCards(
                                albumViewModel()?.albumId ?: ""
                            )
                            val label =
                                playControlViewModel()?.labelLive?.value ?: return
                            // Status is used as a 1-based index here: status 3 reads section index
                            // 2.
                            val newLabel =
                                sections?.get(statusLive - 1)?.chapterName ?: return
                            // The slide plays only when the current label has text and differs
                            // from that section's chapter name.
                            if (XTextUtils.hasText(label) && newLabel != label) {
                                showTitleWithSlide(label)
                            }
                        }
                    }

                    "on_resume_from_recorded" -> {
                    }

                    "on_play_progress_change" -> {
                        // A null progress value is ignored.
                        val progress = it.getValue<Any?>() as Long?
                        progress?.let {
                            onPlayProgress(it)
                        }
                    }

                    "on_play_completed" -> {
                        onPlayCompleted()
                    }

                    "on_play_control_layout_state_change" -> {
                        // Only a change to visible resets the views, cutting off any running tip.
                        // A change to hidden leaves the animation alone.
                        val controlVisible = it.getValue<Any?>() as Boolean
                        if (controlVisible) {
                            resetViews()
                        }
                    }
                }
            }
        }

        /**
         * Decides what to show as the video nears its end, using the cached section cards and the
         * play-control status.
         */
        private fun onPlayProgress(progress: Long) {
            val duration = aweme?.video?.duration ?: return
            // Progress beyond the duration is ignored without touching isTipShowing.
            if (duration < progress) {
                return
            }
            if (duration - progress <= triggerWindow) {
                // 获取章节信息
                val albumId = albumViewModel()?.albumId ?: ""
                val sections = AlbumDetailCache.getSectionCards(albumId)
                // With no cached sections the count is 0. Both branches below then fail (0 < -1
                // and 0 == -1), and nothing is shown.
                val sectionCount = sections?.size ?: 0
                // The status defaults to 0 when absent and is used below as a 0-based index, with
                // + 1 giving the next section.
                val currentPosition = playControlViewModel()?.statusLive?.value ?: 0
                if (isTipShowing) {
                    return
                }
                // The flag is set before the playing check. A tick that returns because playback
                // is playing still uses up this window's single attempt.
                isTipShowing = true
                if (playControlViewModel()?.playing == true) {
                    return
                }
                // Example with 5 sections: status 2 or 3 reads section 3 or 4 through this branch.
                // Status 4 takes the last-section branch. Status 5 or more shows nothing.
                if (currentPosition < sectionCount - 1) {
                    val newLabel = sections?.get(currentPosition + 1)?.chapterName
                    val oldLabel = playControlViewModel()?.labelLive?.value
                    // If the next chapter name differs from the current label (two nulls count as
                    // equal), the title and subtitle both show. Otherwise the next section is
                    // inside the same chapter and only a tip may show.
                    if (newLabel != oldLabel) {
                        //两个都展示
                        val title = getStringById(R.string.l_var_bug_album_playend_title1)
                        val subtitle = sections?.get(currentPosition + 1)?.chapterName ?: ""
                        // An empty string resource aborts with no animation, and isTipShowing
                        // stays true for the rest of the window.
                        if (title.isEmpty()) {
                            return
                        }
                        showTitleAndSubtitle(title, subtitle)
                    } else {
                        val section = sections?.get(currentPosition + 1)?.section
                        var tip = ""
                        // Only a next section of type 2 gets a tip. Any other type leaves the tip
                        // empty and returns below.
                        if (section?.sectionType == 2) {
                            tip =
                                getStringById(R.string.l_var_bug_album_playend_tip2)
                        }
                        if (tip.isEmpty()) {
                            return
                        }
                        showTip(tip)
                    }
                } else if (currentPosition == sectionCount - 1) {
                    // Last section: shows this tip with no empty-string check.
                    val title = getStringById(R.string.l_var_bug_album_playend_tip4)
                    showTip(title)
                }
            } else {
                if (isTipShowing) {
                    // Leaving the window re-arms the tip, so seeking back into the last 3150 may
                    // show it again.
                    isTipShowing = false
                }
            }
        }

        override fun registerObserver() {
            dataCenter?.removeObserver(this)
        }

        override fun onChanged(value: DataEvent?) {
            handleDataEvent(value)
        }

        private fun onPlayCompleted() {
        }

        /**
         * Fades the container in over 130 ms, holds it for hideDelay, then fades it out over 130
         * ms. Text and visibility are applied at start and end because resetViews leaves the views
         * GONE.
         */
        private fun showTip(tip: String) {
            if (isSuppressed()) {
                return
            }
            // 动画：
            //    * 渐现：130ms，0% -> 100%，贝塞尔曲线 0.2, 0, 0.8, 0.99，viewStart delay: 0
            //    * 渐隐：130ms，100% -> 0%，贝塞尔曲线 0.2, 0, 0.8, 0.99，view end delay: 2500
            resetViews()
            val animatorAlphaIn = ObjectAnimator.ofFloat(container, View.ALPHA, 0f, 1f).apply {
                duration = 130
                interpolator = PathInterpolatorCompat.create(0.2f, 0f, 0.8f, 0.99f)
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        tipText?.text = tip
                        tipText?.visibility = View.VISIBLE
                        container?.visibility = View.VISIBLE
                    }
                })
            }
            val animatorAlphaOut = ObjectAnimator.ofFloat(container, View.ALPHA, 1f, 0f).apply {
                startDelay = hideDelay
                duration = 130
                interpolator = PathInterpolatorCompat.create(0.2f, 0f, 0.8f, 0.99f)

                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        tipText?.visibility = View.GONE
                        container?.visibility = View.GONE
                    }
                })
            }


            currentAnimator = AnimatorSet().apply {
                // before() chains the fades so the fade-out's 2500 ms delay counts from the end of
                // the fade-in.
                play(animatorAlphaIn).before(animatorAlphaOut)
                start()
            }
        }

        /**
         * Timeline from start: the title fades out from 0 to 150 ms. The subtitle fades in from 17
         * to 147 ms. The container fades in from 83 to 233 ms.
         */
        private fun showTitleAndSubtitle(title: String, subtitle: String) {
            // 动画：标题渐隐，同时提示与副标题渐现；停留 hideDelay 后提示区渐隐，随后标题渐现
            if (isSuppressed()) {
                return
            }
            // resetViews runs first so the title starts at alpha 1 and the container starts GONE.
            resetViews()
            val animatorTitleOut =
                ObjectAnimator.ofFloat(titleText, View.ALPHA, 1f, 0f).apply {
                    duration = 150
                    interpolator = PathInterpolatorCompat.create(0.65f, 0.01f, 0.85f, 0.99f)
                }
            val animatorTipAndSubtitleIn =
                ObjectAnimator.ofFloat(container, View.ALPHA, 0f, 1f).apply {
                    // Its startDelay still applies under with(), so the container starts 83 ms
                    // after the title begins to fade.
                    startDelay = 83
                    duration = 150
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            // The tip line shows the title string, and the chapter name goes to
                            // the subtitle view.
                            tipText?.text = title
                            tipText?.visibility = View.VISIBLE
                            container?.visibility = View.VISIBLE
                        }
                    })
                    interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                }
            val animatorSubtitleIn =
                ObjectAnimator.ofFloat(subtitleText, View.ALPHA, 0f, 1f).apply {
                    startDelay = 17
                    duration = 130
                    interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            subtitleText?.text = subtitle
                            subtitleText?.visibility = View.VISIBLE
                        }
                    })
                }
            // The container fades out from 2647 to 2777 ms: it starts hideDelay after the subtitle
            // ends at 147 ms, not after the container's own fade-in.
            val animatorTipAndSubtitleOut = ObjectAnimator.ofFloat(container, View.ALPHA, 1f, 0f).apply {
                startDelay = hideDelay
                duration = 130
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        tipText?.visibility = View.GONE
                        container?.visibility = View.GONE
                    }
                })
            }
            // The title fades back in from 3077 to 3207 ms: 300 ms after the container has faded
            // out.
            val animatorTitleIn = ObjectAnimator.ofFloat(titleText, View.ALPHA, 0f, 1f).apply {
                startDelay = 300
                duration = 130
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        titleText?.visibility = View.VISIBLE
                    }
                })
            }
            currentAnimator = AnimatorSet().apply {
                // Registers the title fade-out as the anchor that the next two with() calls start
                // alongside.
                play(animatorTitleOut)
                play(animatorTipAndSubtitleIn).with(animatorTitleOut)
                play(animatorSubtitleIn).with(animatorTitleOut)
                // after() ties this step to the subtitle's end, so the hide timer counts from 147
                // ms.
                play(animatorTipAndSubtitleOut).after(animatorSubtitleIn)
                play(animatorTitleIn).after(animatorTipAndSubtitleOut)
                start()
            }

        }

        /**
         * Timeline: the container fades in from 130 to 260 ms. The new title fades in 78 dp low
         * from 295 to 390 ms. tipText is hidden at 870 ms. From 1000 to 1334 ms the title slides
         * up while the container fades out.
         */
        private fun showTitleWithSlide(newLabel: String) {
            // 动画：提示区渐现，新标题在下方渐现，提示文字渐隐后标题上移归位，同时提示区渐隐
            resetViews()
            // The new title starts this far below its resting place, and the slide animates
            // translationY from it to 0.
            val fullTranslation = DensityUtils.dpToPx(78).toFloat()

            // resetViews left the title visible, so it is hidden here until its fade-in starts and
            // sets the new text.
            titleText?.visibility = View.GONE
            val animatorSequence = mutableListOf<Animator>()
            val animatorTitleAndLabelIn = ObjectAnimator.ofFloat(container, View.ALPHA, 0f, 1f).apply {
                startDelay = 130
                interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                duration = 130
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        tipText?.text = getStringById(R.string.l_var_bug_album_playend_tip3)
                        tipText?.visibility = View.VISIBLE
                        container?.visibility = View.VISIBLE
                    }
                })
            }
            val animatorTitleIn = ObjectAnimator.ofFloat(titleText, View.ALPHA, 0f, 1f).apply {
                startDelay = 35
                interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                duration = 95
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        titleText?.let {
                            it.text = newLabel
                            it.visibility = View.VISIBLE
                            it.translationY = fullTranslation
                            // The title goes through three margin setters: ZeroMarginSetter when
                            // the new title appears, DefaultMarginSetterCopy when the slide starts
                            // and DefaultMarginSetter when it ends.
                            it.modifyMarginParams(ZeroMarginSetter)
                        }
                    }
                })
            }
            // Despite its name, this fades tipText, and its start listener sets tipText to GONE as
            // soon as this step begins.
            val animatorTitleOut = ObjectAnimator.ofFloat(tipText, View.ALPHA, 1f, 0f).apply {
                startDelay = 480
                interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                duration = 130
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        tipText?.visibility = View.GONE
                    }
                })
            }
            val animatorSubtitleTranslation =
                ObjectAnimator.ofFloat(titleText, View.TRANSLATION_Y, fullTranslation, 0f).apply {
                    duration = 334
                    interpolator = PathInterpolatorCompat.create(0.07f, 0.62f, 0.57f, 0.98f)
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            titleText?.modifyMarginParams(DefaultMarginSetterCopy)
                        }

                        // The end state is pinned explicitly, so the title ends with the new
                        // label, visible and at translation 0.
                        override fun onAnimationEnd(animation: Animator) {
                            titleText?.let {
                                it.text = newLabel
                                it.visibility = View.VISIBLE
                                it.translationY = 0f
                                it.modifyMarginParams(DefaultMarginSetter)
                            }
                        }
                    })
                }
            val animatorTitleAndLabelOut =
                ObjectAnimator.ofFloat(container, View.ALPHA, 1f, 0f).apply {
                    interpolator = PathInterpolatorCompat.create(0.58f, 0.01f, 0.79f, 0.99f)
                    duration = 334
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            container?.visibility = View.GONE
                        }
                    })
                }
            animatorSequence.add(animatorTitleAndLabelIn)
            animatorSequence.add(animatorTitleIn)
            animatorSequence.add(animatorTitleOut)
            animatorSequence.add(animatorSubtitleTranslation)
            // Each entry in animatorSequence plays after the one before it, giving the four-step
            // chain in the timeline above.
            currentAnimator = AnimatorSet().apply {
                play(animatorSequence[0])
                for (i in 1 until animatorSequence.size) {
                    play(animatorSequence[i]).after(animatorSequence[i - 1])
                }
                // The container fade-out starts together with the slide, and both last 334 ms.
                play(animatorTitleAndLabelOut).with(animatorSubtitleTranslation)
                start()
            }

        }

        /**
         * Restores the resting layout: tip, subtitle and container hidden at alpha 1, and the
         * title visible, unshifted, at alpha 1 with 70 dp side margins from MarginSetter.
         */
        private fun resetViews() {
            currentAnimator?.let {
                if (it.isRunning) {
                    // Cancelling runs the old set's end listeners, which change visibility. The
                    // cancel comes before the loop below so that the reset values are applied
                    // last.
                    currentAnimator?.cancel()
                }
            }
            for (view in listOf(subtitleText, tipText, container)) {
                view?.visibility = View.GONE
                // Alpha is put back to 1 so a fade-out interrupted halfway does not leave a view
                // partly transparent on its next show.
                view?.alpha = 1f
            }
            titleText?.visibility = View.VISIBLE
            titleText?.translationY = 0f
            titleText?.alpha = 1f
            titleText?.modifyMarginParams(MarginSetter)
        }

        /**
         * Both accessors go through the lazies above and may return null when the fragment is not
         * a KyBaseFragment.
         */
        private fun albumViewModel() = albumViewModelLazy.value
        private fun playControlViewModel() = playControlViewModelLazy.value

        private fun isSuppressed(): Boolean {
            return false
        }
    }
}
