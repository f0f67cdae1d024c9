/*
 * Runs the matchmaking screen of a PK round. When shown, it fills in both players' avatars and
 * names, scales the background and VS animations to the screen and starts the match music. After a
 * short delay it reveals the view and starts a combined match animator. That animator's callbacks
 * play the matched sound, clear the page background and post a PK flag event, and the section
 * dismisses itself when the animator ends. Dismissal and destruction cancel the animations and any
 * pending delayed work.
 */
package com.bytedance.mivezo.qa_pk_impl.section.match

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.qa_pk_api.event.PKFlagHolder
import com.bytedance.mivezo.qa_pk_api.model.PKUser
import com.bytedance.mivezo.qa_pk_impl.R
import com.bytedance.mivezo.qa_pk_impl.animation.PkMatchAnimatorUtils
import com.bytedance.mivezo.qa_pk_impl.judge.PKJudgeController
import com.bytedance.mivezo.qa_pk_impl.music.MatchMusicPlayer
import com.bytedance.mivezo.qa_pk_impl.section.base.AbsPKSection
import com.bytedance.mivezo.qa_pk_impl.util.AnimatorWrapper
import com.bytedance.mivezo.qa_pk_impl.util.ImageHelper
import com.bytedance.mivezo.qa_pk_impl.util.TitleBarHelper
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.lazyValue
import com.ss.android.ugc.aweme.base.ui.SmartRoundImageView
import com.ss.android.ugc.aweme.utils.EventBusHelper

class MatchSection(private val pkEnv: PKJudgeController) : AbsPKSection() {
    override val sectionName: String
        get() = "match section"

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * it. Pending posts are cleared in both onDismissed and onDestroy.
     */
    private val handler by lazyValue { Handler() }
    private val musicPlayer by lazyValue { MatchMusicPlayer() }

    override fun onReady() {

    }

    override fun onDestroy() {
        // Drops the delayed reveal posted in onShowStart, so it cannot show the view or start the
        // animator after teardown.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDismissed() {
        containerView?.apply {
            // Stops the three background layers and the VS animation. The competitor-matching view
            // is not cancelled here.
            findViewById<LottieAnimationView>(R.id.bg_lottie_animate_view_1).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.bg_lottie_animate_view_2).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.bg_lottie_animate_view_3).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.vs_lottie_animate_view).cancelAnimation()
        }
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDismissStart() {

    }

    override fun onShowStart() {
        musicPlayer.attachLifecycleOwner(pkEnv.lifecycleOwner, this)
        containerView?.apply {
            findViewById<LottieAnimationView>(R.id.bg_lottie_animate_view_1).run {
                // Only the first background layer gets its image folder and animation data here.
                // The other layers are handed to the match animator as they are.
                imageAssetsFolder = "lottie_match_start/images/"
                setAnimation("lottie_match_start/data.json")
            }
            // The view stays hidden until the delayed runnable clears the loading state, makes it
            // visible and starts the animator. That runnable is the first read of animatorWrapper,
            // and it happens after containerView exists. If containerView is null, the wrapper is
            // null and nothing starts.
            visibility = View.INVISIBLE
            handler.postDelayed({
                pkEnv.setLoading(false)
                visibility = View.VISIBLE
                animatorWrapper?.start()
            }, 125L)

            TitleBarHelper.setupTitleBar(
                findViewById(R.id.title_bar),
                findViewById(R.id.back_iv),
                pkEnv,
                resetOnBack = false
            )

            // Scales the background container and the VS view to the screen before the reveal.
            SectionLayoutHelper.layoutViews(
                findViewById(R.id.bg_lottie_container),
                findViewById(R.id.vs_lottie_animate_view)
            )
            (pkEnv.leftUserInfo.value)?.let {
                ImageHelper.loadImage(
                    findViewById<SmartRoundImageView>(R.id.self_avatar_iv),
                    it.user?.cover,
                    "pk_process_page",
                    R.drawable.user_icon_default,
                    DensityUtils.dpToPx(4).toFloat()
                )
                // A missing name shows an empty string, while bindCompetitor passes a null name
                // straight through.
                findViewById<DmtTextView>(R.id.self_nick_tv).text = it.user?.name ?: ""
            }
            (pkEnv.rightUserInfo.value).let { bindCompetitor(it?.user) }
        }
        musicPlayer.playMatchBgm()
    }

    /**
     * Combines the three background layers, the VS view, the competitor-matching view, the
     * remaining time and the three player containers into one animator. The animator is wrapped
     * with the controller's lifecycle owner, and its end action dismisses the section.
     */
    private val animatorWrapper by lazyValue {
        containerView?.run {
            PkMatchAnimatorUtils.createPkMatchAnimator(
                listOf(
                    findViewById(R.id.bg_lottie_animate_view_1),
                    findViewById(R.id.bg_lottie_animate_view_2),
                    findViewById(R.id.bg_lottie_animate_view_3)
                ),
                findViewById(R.id.vs_lottie_animate_view),
                findViewById(R.id.competitor_matching_lottie_view),
                pkEnv.timeLeft,
                findViewById(R.id.match_self_container),
                findViewById(R.id.match_competitor_container),
                findViewById(R.id.match_competitor_matching_container),
                {
                    musicPlayer.playCompetitorMatched()
                },
                {
                    // Makes the section and the activity's window background transparent, then
                    // posts PKFlagHolder(true).
                    setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                    val activity = pkEnv.activity
                    activity?.window?.decorView?.background = null
                    EventBusHelper.post(PKFlagHolder(true))
                }
            ).let {
                AnimatorWrapper(pkEnv.lifecycleOwner, it)
            }.apply {
                addEndAction {
                    dismiss()
                }
            }
        }
    }

    /**
     * No separate show or dismiss animation is given. Reveal and exit are driven by the delayed
     * runnable and by animatorWrapper's end action.
     */
    override val showAnimator: AnimatorWrapper?
        get() = null

    override val dismissAnimator: AnimatorWrapper?
        get() = null

    /**
     * attachToRoot is false, so the view gets the container's layout params but is not added to it
     * here.
     */
    override fun inflateView(container: ViewGroup): View =
        LayoutInflater.from(container.context).inflate(R.layout.section_match, container, false)

    /**
     * Uses a different placeholder drawable than the self avatar. A null user leaves both the
     * cover and the name null.
     */
    private fun bindCompetitor(user: PKUser?) {
        containerView?.apply {
            ImageHelper.loadImage(
                findViewById<SmartRoundImageView>(R.id.competitor_avatar_iv),
                user?.cover,
                "pk_process_page",
                R.drawable.default_settings_page,
                DensityUtils.dpToPx(4).toFloat()
            )
            findViewById<DmtTextView>(R.id.competitor_nick_tv).text = user?.name
        }
    }

    private companion object
}
