/*
 * A section that plays a one-shot Lottie countdown with music and then removes itself. The base
 * show() first calls onShowStart, which turns on loading, binds the music player and sets up the
 * title bar. It then reads showAnimator, which is built fresh from the inflated view. When the
 * animation ends, the base reaches Ready and onReady dismisses at once. With no dismiss animator,
 * the dismissal completes synchronously and the manager moves on to the next section.
 */
package com.bytedance.mivezo.qa_pk_impl.section.countdown

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.mivezo.qa_pk_impl.R
import com.bytedance.mivezo.qa_pk_impl.judge.PKJudgeController
import com.bytedance.mivezo.qa_pk_impl.music.CountDownMusicPlayer
import com.bytedance.mivezo.qa_pk_impl.section.base.AbsPKSection
import com.bytedance.mivezo.qa_pk_impl.util.AnimatorWrapper
import com.bytedance.mivezo.qa_pk_impl.util.createLottieAnimator
import com.bytedance.mivezo.qa_pk_impl.util.TitleBarHelper
import com.bytedance.ultraman.utils.lazyValue

class CountDownSection(private val pkEnv: PKJudgeController): AbsPKSection() {
    private val musicPlayerProvider = lazyValue { CountDownMusicPlayer() }

    override val showAnimator: AnimatorWrapper?
        get() {
            // Returns null when there is no inflated view, no lottie view or no animator; the base
            // class then goes straight to Ready.
            val animator = containerView?.run {
                findViewById<LottieAnimationView>(R.id.lav_count_down)
            }?.let {
                createLottieAnimator(it, 79, 0, 25, 0) {
                    imageAssetsFolder = "lottie_count_down/images/"
                    setAnimation("lottie_count_down/data.json")
                    repeatCount = 0
                }?.apply {
                    // Music starts together with the animation itself, not in onShowStart.
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator?) {
                            getMusicPlayer().playCountDown()
                        }
                    })
                }
            } ?: return null
            return AnimatorWrapper(pkEnv.lifecycleOwner, animator)
        }

    override val dismissAnimator: AnimatorWrapper?
        get() = null

    override fun onShowStart() {
        pkEnv.setLoading(true)
        getMusicPlayer().attachLifecycleOwner(pkEnv.lifecycleOwner, this)
        containerView?.run {
            val titleBar = findViewById<View>(R.id.title_bar)
            val ivBack = findViewById<ImageView>(R.id.back_iv)
            TitleBarHelper.setupTitleBar(titleBar, ivBack, pkEnv, false)
        }
    }

    override fun onReady() = dismiss()

    override fun onDismissStart() { }

    override fun onDismissed() { }

    /**
     * The view is not attached here; the manager adds it with its own MATCH_PARENT layout params.
     */
    override fun inflateView(container: ViewGroup): View? {
        return LayoutInflater.from(container.context).inflate(R.layout.layout_count_down_view, container, false)
    }

    private fun getMusicPlayer() = musicPlayerProvider.value

    override val sectionName: String
        get() = "count down section"
}
