/*
 * Implements a bottom-bar tab that inflates an icon-and-title layout and switches between a static
 * icon, a Lottie enter animation and a spinning refresh icon. startRefreshAnimation hides the icon
 * and spins refreshTab until isRefreshing reads false at a turn boundary. stopRefreshAnimation
 * then shrinks and fades the spinner and grows the icon back. repeatCounter links the two calls,
 * so a stop that arrives before one full turn is delayed. animateSelect and animateDeselect cancel
 * the enter animation and both animator sets before they change visibility, so each new state
 * starts from stopped animations.
 */
package com.bytedance.ultraman.home.bottomview.tab

import com.bytedance.mivezo.home.bottomview.tab.BaseTabView
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.bytedance.common.utility.Logger
import com.bytedance.ultraman.R
import com.bytedance.mivezo.utils.AnimatorScaleUtils
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.ss.android.ugc.aweme.base.ui.AnimationImageView

/**
 * refreshable gates startRefreshAnimation. overAnimFile is loaded into lottieViewOver only when it
 * is non-null.
 */
class AnimIconTab(
    context: Context,
    tabType: String,
    textString: String,
    private val refreshable: Boolean = false,
    @DrawableRes private val iconRes: Int,
    private val animFile: String,
    private val overAnimFile: String? = null
) : BaseTabView(context, tabType) {

    private val titleText = textString
    /**
     * -1 means no refresh spin is being tracked. startRefreshAnimation sets it to 0, each
     * completed turn adds 1, and stopRefreshAnimation resets it to -1.
     */
    private var repeatCounter: Int = -1
    /**
     * Each start or stop call replaces these sets with new ones, after cancelling the old set if
     * it is still running.
     */
    var refreshingAnimatorSet: AnimatorSet? = null
    var refreshFinishAnimatorSet: AnimatorSet? = null
    private var titleView: TextView? = null
    var refreshTab: ImageView? = null
        private set
    val group: RelativeLayout
    private var tabDot: ImageView
    val iconImageView: ImageView
    val lottieView: AnimationImageView
    val lottieViewOver: AnimationImageView
    private val titleAndIcon: ViewGroup
    /**
     * Stays true from animateSelect until the enter animation ends or is cancelled. It is cleared
     * at once when playAnim is false.
     */
    var isPlayingEnterAnim = false
    val tabRoot: View
    init {
        // The layout is inflated with this tab as its parent, so every findViewById below searches
        // inside this tab.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_tab_icon_text, this)
        titleView = view.findViewById(R.id.tab_title)
        titleView?.text = titleText
        refreshTab = view.findViewById(R.id.iv_tab_refresh)
        group = view.findViewById(R.id.avatar_and_dot)
        tabDot = view.findViewById(R.id.tab_dot)
        iconImageView = view.findViewById(R.id.iv_tab_img)
        iconImageView.setImageResource(iconRes)
        lottieView = view.findViewById(R.id.iv_tab_avatar)
        lottieViewOver = view.findViewById(R.id.iv_tab_avatar_over)
        titleAndIcon = view.findViewById(R.id.title_and_icon)
        lottieView.setAnimation(animFile)
        overAnimFile?.run {
            lottieViewOver.setAnimation(this)
        }

        tabRoot = view.findViewById(R.id.tab_root)
    }

    companion object{
        private const val TAG = "AnimIconTab"

        /**
         * Resets the global animator duration scale through AnimatorScaleUtils before setting the
         * duration. The fade animators use it, but rotationAnimator sets its duration directly.
         */
        private fun ValueAnimator.setAnimDuration(duration: Long): ValueAnimator {
            AnimatorScaleUtils.resetAnimatorDurationScale()
            return setDuration(duration)
        }
    }

    /**
     * Skips the enter animation by jumping lottieViewOver to its last frame, showing it in place
     * of the static icon, and showing the active title at full alpha.
     */
    override fun onSelectWhileAnimating() {
        iconImageView.setVisibleOrGone(false)
        lottieViewOver.progress = 1f
        lottieViewOver.setVisibleOrGone(true)
        iconImageView.isSelected = true
        titleView?.alpha = 1f
        titleView?.text = getStringById(R.string.tab_id_active_btn)
    }

    override fun showIdleIcon() {
    }

    override fun showActiveIcon() {
        // The active marker is the dot. VISIBLE/INVISIBLE keeps its layout space reserved either
        // way.
        tabDot.visibility = VISIBLE
    }

    override fun hideIdleIcon() {
    }

    override fun hideActiveIcon() {
        tabDot.visibility = INVISIBLE
    }

    override fun onSelectWhileRefreshing() {

    }

    override fun startRefreshAnimation() {
        // 执行刷新动画
        Logger.d(TAG, "playRefreshAnimReal")
        // When the tab is not refreshable, nothing is cancelled or hidden.
        if (refreshTab == null || !refreshable) {
            return
        }
        if (lottieView.isAnimating) {
            lottieView.cancelAnimation()
        }

        if (refreshFinishAnimatorSet?.isRunning == true) {
            refreshFinishAnimatorSet?.cancel()
        }

        if (refreshingAnimatorSet != null && refreshingAnimatorSet!!.isRunning) {
            refreshingAnimatorSet!!.cancel()
        }

        refreshingAnimatorSet = AnimatorSet()
        setVisible(refreshTab)
        // Resets the rotation so a spin restarted partway through a turn begins at 0 degrees.
        refreshTab?.rotation = 0f
        iconImageView.visibility = INVISIBLE
        lottieView.visibility = INVISIBLE
        val rotationAnimator = ObjectAnimator.ofFloat(
            refreshTab, "rotation", 0f, -360f
        )
        rotationAnimator.duration = 650
        rotationAnimator.repeatMode = ValueAnimator.RESTART

        // 1000 repeats of 650 ms allow about 650 s of spinning. The listener below cuts this
        // short: setting repeatCount to 0 at a repeat makes the turn in progress the last one.
        rotationAnimator.repeatCount = 1000
        // 0 means no full turn has finished yet. stopRefreshAnimation reads this value.
        repeatCounter = 0


        rotationAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator) {
                repeatCounter += 1
                super.onAnimationRepeat(animation)
                if (!isRefreshing) {
                    Logger.d(TAG, "set rotationAnimator repeatCount = 0")
                    rotationAnimator.repeatCount = 0
                }
            }
        })

        refreshingAnimatorSet?.play(rotationAnimator)
        refreshingAnimatorSet?.start()
    }

    override fun stopRefreshAnimation() {
        Logger.d(TAG, "playRefreshFinishReal")
        if (refreshTab == null) {
            return
        }
        if (lottieView.isAnimating) {
            lottieView.cancelAnimation()
        }

        if (refreshFinishAnimatorSet != null && refreshFinishAnimatorSet!!.isRunning) {
            refreshFinishAnimatorSet!!.cancel()
        }

        refreshFinishAnimatorSet = AnimatorSet()

        // set refreshTabView invisible animator
        val refreshValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        // The hide and show animators are 200 ms each and run one after the other, so the finish
        // sequence lasts 400 ms, or 700 ms when the 300 ms start delay below applies.
        refreshValueAnimator.setAnimDuration(200)
        refreshValueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // value 0.25 gives scale and alpha 0.75, so the spinner shrinks and fades together to
            // nothing.
            val alphaValue = 1 - value
            refreshTab!!.scaleX = alphaValue
            refreshTab!!.scaleY = alphaValue
            refreshTab!!.alpha = alphaValue
        }
        // Cancel and end do the same restore, so even an interrupted finish leaves the icon fully
        // visible, with its selected state matching isTabSelected.
        refreshValueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                Logger.d(TAG, "hide tabRefresh anim cancel, set tabRefresh invisible")
                refreshTab!!.visibility = INVISIBLE
                iconImageView.isSelected = isTabSelected
                setVisible(iconImageView)
            }

            override fun onAnimationEnd(animation: Animator) {
                Logger.d(TAG, "hide tabRefresh anim end, set tabRefresh invisible")
                refreshTab!!.visibility = INVISIBLE
                iconImageView.isSelected = isTabSelected
                setVisible(iconImageView)
            }
        })

        // show icon animator
        val iconValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        iconValueAnimator.setAnimDuration(200)
        iconValueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            iconImageView.scaleX = value
            iconImageView.scaleY = value
            iconImageView.alpha = value
        }

        // The spinner must be fully hidden before the icon starts growing from scale 0.
        refreshFinishAnimatorSet?.play(refreshValueAnimator)?.before(iconValueAnimator)

        // repeatCounter is still 0 when stop comes within the first 650 ms turn. The extra 300 ms
        // keeps the spinner visible a little longer.
        if (repeatCounter == 0) {
            // 不足一次刷新就收到或则停止结果，保证刷新一次的时间
            refreshFinishAnimatorSet?.startDelay = 300
        }

        repeatCounter = -1

        refreshFinishAnimatorSet?.start()
    }



    /**
     * Alpha and scale are restored along with visibility, because the refresh animators leave
     * these views at scale and alpha 0.
     */
    private fun setVisible(view: View?) {
        if (view != null) {
            view.visibility = VISIBLE
            view.alpha = 1f
            view.scaleX = 1f
            view.scaleY = 1f
        }
    }

    fun showIconAndTitle() {
        setVisible(iconImageView)
        titleView?.text = titleText
    }

    override fun onSelectionComplete() {
        lottieViewOver.setVisibleOrGone(false)
    }

    override fun onDeselectionComplete() {
    }

    override fun animateDeselect() {
        Logger.d(TAG, "playLeaveAnimReal hide lottie, show icon")
        // While this tab shows the over animation, the title is not faded.
        if (!thisTabIsShowingOverAnim) {
            animateTextAlpha()
        }
        if (lottieView.isAnimating) {
            lottieView.cancelAnimation()
        }
        if (refreshFinishAnimatorSet != null && refreshFinishAnimatorSet!!.isRunning) {
            refreshFinishAnimatorSet!!.cancel()
        }
        if (refreshingAnimatorSet != null && refreshingAnimatorSet!!.isRunning) {
            refreshingAnimatorSet!!.cancel()
        }
        // Rewinds the enter animation so the next animateSelect starts from its first frame.
        lottieView.progress = 0f
        refreshTab?.visibility = INVISIBLE
        lottieView.visibility = INVISIBLE
        showIconAndTitle()
        iconImageView.isSelected = false
    }

    /**
     * Always animates the title alpha from 1 down to 0.5 over 300 ms, whatever alpha the title had
     * before. For example, value 0.5 gives 0.75.
     */
    private fun animateTextAlpha() {
        val titleAlphaAnimator = ValueAnimator.ofFloat(0f, 1f)
        titleAlphaAnimator.addUpdateListener { animation ->
            val value = 1f - (animation.animatedValue as Float) * 0.5f
            titleView?.alpha = value
        }
        titleAlphaAnimator.setAnimDuration(300)
        titleAlphaAnimator.start()
    }

    /**
     * The title animation runs in both branches below. Only the icon part depends on playAnim.
     */
    override fun animateSelect(playAnim: Boolean) {
        isPlayingEnterAnim = true
        val titleAlphaAnimator = ValueAnimator.ofFloat(0f, 1f)
        titleAlphaAnimator.addUpdateListener { animation ->
            val value = (animation.animatedValue as Float)
            // grow the title by up to 4% over the first two thirds, then shrink it back
            val scale = if (value <= 0.66f) {
                // value 0.33 gives 1.02 and 0.66 gives the peak of 1.04. At 1.0 the second branch
                // gives about 0.9988, so the title ends marginally below its normal size.
                value / 0.66f * 0.04f + 1f
            } else {
                1.04f - (value - 0.66f) / 0.33f * 0.04f
            }
            titleView?.scaleX = scale
            titleView?.scaleY = scale
            // Alpha rises linearly from 0.5 to 1 as value goes from 0 to 1.
            val alpha = value * 0.5f + 0.5f
            titleView?.alpha = alpha
        }
        titleAlphaAnimator.setAnimDuration(300)
        titleAlphaAnimator.start()

        Logger.d(TAG, "playEnterAnimReal hide iconImage, show lottieImage")
        if (lottieView.isAnimating) {
            lottieView.cancelAnimation()
        }
        if (refreshFinishAnimatorSet?.isRunning == true) {
            refreshFinishAnimatorSet?.cancel()
        }
        if (refreshingAnimatorSet?.isRunning == true) {
            refreshingAnimatorSet?.cancel()
        }
        iconImageView.visibility = INVISIBLE
        setVisible(lottieView)
        if (playAnim) {
            // The animation file is set again before each play, so the enter animation starts from
            // animFile's beginning.
            lottieView.setAnimation(
                animFile
            )
            isPlayingEnterAnim = true
            lottieView.playAnimation()
        } else {
            // 切换至已选中状态
            lottieView.visibility = INVISIBLE
            showIconAndTitle()
            iconImageView.isSelected = isTabSelected
            isPlayingEnterAnim = false
            return
        }
        // Added on every select that plays the enter animation; it removes itself once the enter animation ends or is cancelled,
        // so repeated selects do not stack listeners.
        lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {

            // Shared by cancel and end, so an interrupted enter animation leaves the same state as
            // a finished one. The static icon and default title come back only when this tab is
            // not showing the over animation.
            private fun finishEnterAnim() {
                Logger.d(TAG, "lottieImage animatorEnd, hide lottieImage, show icon isSelected = $isTabSelected")
                lottieView.visibility = INVISIBLE
                if (!thisTabIsShowingOverAnim) showIconAndTitle()
                iconImageView.isSelected = isTabSelected
                isPlayingEnterAnim = false
                lottieView.removeAnimatorListener(this)
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                finishEnterAnim()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                finishEnterAnim()
            }
        })
    }

    fun setTextAlpha(alpha: Float) {
        titleView?.alpha = alpha
    }

    fun setTextColor(@ColorInt color: Int) {
        titleView?.setTextColor(color)
    }

    fun setTitleVisible(visible: Boolean) {
        titleView?.setVisibleOrGone(visible)
    }

    /**
     * A null resource leaves the current icon unchanged.
     */
    fun setIconRes(res: Int?) {
        res?.let {
            iconImageView.setImageResource(it)
        }
    }

    /**
     * showIconAndTitle later restores the constructor's title, overwriting text set here.
     */
    fun setTitleText(text: String) {
        titleView?.text = text
    }
}
