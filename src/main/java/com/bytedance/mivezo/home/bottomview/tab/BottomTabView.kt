/*
 * Animates one bottom navigation tab: its text label, active and idle icons, a refresh image and a
 * remote badge with a halo. Selecting and deselecting tween the label's alpha between 0.6 and 1,
 * and selecting adds a small scale bounce. startRefreshAnimation swaps the label for a spinning
 * refresh image, and stopRefreshAnimation swaps it back; they share rotationCount, which decides
 * whether the stop animation is delayed. showRemoteIcon pops in the badge while the halo expands
 * and fades, and restoreTabIcon reverses this and restores the label alpha for the current
 * selection.
 */
package com.bytedance.mivezo.home.bottomview.tab

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.mivezo.home.uitls.ElasticOutInterpolator
import com.bytedance.mivezo.uikits.widgets.RemoteImageLoader
import com.bytedance.mivezo.utils.AnimatorScaleUtils
import com.ss.android.ugc.aweme.base.ui.RemoteImageView

class BottomTabView protected constructor(context: Context, tabType: String) :
    BaseTabView(context, tabType) {

    /**
     * Nullable, and every access uses a safe call, so label updates before it is assigned do
     * nothing.
     */
    private var tabText: TextView? = null

    // 当前的刷新动画对应角标内容
    var refreshTab: ImageView? = null
        /**
         * Readable from outside but assigned only here; the refresh methods do nothing while it is
         * null.
         */
        private set

    /**
     * These lateinit views must be assigned before any method that touches them runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var activeIcon: ImageView
    private lateinit var idleIcon: ImageView

    private lateinit var badgeView: View
    private lateinit var remoteIcon: RemoteImageView
    private lateinit var haloView: View

    companion object {
        /**
         * Static for Java callers. It calls AnimatorScaleUtils.resetAnimatorDurationScale before
         * every duration it sets and returns the same animator. Only the ValueAnimators in this
         * class go through it; the AnimatorSets set their duration directly.
         */
        @JvmStatic
        fun applyDuration(animator: ValueAnimator, duration: Long): ValueAnimator {
            AnimatorScaleUtils.resetAnimatorDurationScale()
            return animator.setDuration(duration)
        }
    }


    override fun showActiveIcon() {
        activeIcon.visibility = View.VISIBLE
    }

    override fun hideActiveIcon() {
        activeIcon.visibility = View.GONE
    }


    override fun hideIdleIcon() {
        // INVISIBLE keeps the icon's layout space, while hideActiveIcon uses GONE, which removes
        // it from layout.
        idleIcon.visibility = View.INVISIBLE
    }

    override fun showIdleIcon() {
        idleIcon.visibility = View.VISIBLE
    }

    override fun animateDeselect() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                // Fades the label from 1 to 0.6; at an animated value of 0.5 the alpha is 0.8.
                updateTabViewAlpha(1f - 0.4f * (it.animatedValue as Float))
            }
            applyDuration(this, 300L)
        }.start()
    }

    private fun showRefreshTab() {
        // Hides the label and grows the refresh image from zero scale and alpha to full over 100
        // ms.
        refreshTab?.let { animView ->
            tabText?.visibility = View.GONE

            val scaleX = ObjectAnimator.ofFloat(animView, "scaleX", 0f, 1f)
            val scaleY = ObjectAnimator.ofFloat(animView, "scaleY", 0f, 1f)
            val alpha = ObjectAnimator.ofFloat(animView, "alpha", 0f, 1f)
            AnimatorSet().apply {
                play(scaleX).with(scaleY).with(alpha)
                duration = 100L
            }.start()

            animView.visibility = View.VISIBLE
        }
    }

    override fun onSelectionComplete() {

    }

    override fun onDeselectionComplete() {

    }

    override fun onSelectWhileAnimating() {

    }

    override fun onSelectWhileRefreshing() {

    }

    override fun startRefreshAnimation() {
        refreshTab?.let { animView ->
            if (rotationEnabled) {
                showRefreshTab()

                val scaleX = ObjectAnimator.ofFloat(animView, "scaleX", 1f, 0.8f, 1f).apply {
                    duration = 200L
                }
                val scaleY = ObjectAnimator.ofFloat(animView, "scaleY", 1f, 0.8f, 1f).apply {
                    duration = 200L
                }
                // Negative degrees spin it counterclockwise. 1000 repeats give 1001 runs of 650
                // ms, about 650 seconds at most.
                val rotate = ObjectAnimator.ofFloat(animView, "rotation", 0f, -360f).apply {
                    duration = 650L
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = 1000  // 较大的重复次数，停止刷新后由监听器置为0
                }
                // Zero tells stopRefreshAnimation that the spin has not yet repeated.
                rotationCount = 0   // 初始为0
                rotate.addListener(RotationRepeatListener(rotate, this))

                // 缩放结束后开始旋转
                AnimatorSet().apply {
                    play(scaleX).with(scaleY)
                    start()
                    // The listener is added after start(), but it still runs, because the set
                    // cannot end before the next frame.
                    addListener(RestartOnEndListener(rotate))
                }
            }

        }
    }

    override fun stopRefreshAnimation() {
        refreshTab?.let { animView ->

            val hideRefreshTab =
                ValueAnimator.ofFloat(0f, 1f).apply {
                    applyDuration(this, 200L)
                    addUpdateListener(ImageFadeUpdateListener(animView))
                    addListener(HideOnEndListener(animView))
                }

            val showTextTab =
                ValueAnimator.ofFloat(0f, 1f).apply {
                    applyDuration(this, 200L)
                    addUpdateListener {
                        val scale = it.animatedValue as Float
                        tabText?.scaleX = scale
                        tabText?.scaleY = scale

                        // Both branches scale the alpha with the label size, so at the end an
                        // unselected label sits at 0.6 and a selected one at 1. These match the
                        // values animateDeselect and animateSelect leave.
                        if (!isTabSelected) {
                            tabText?.alpha = scale * 0.6f
                        } else {
                            tabText?.alpha = scale  // when animation end, alpha is 1
                        }
                    }

                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            // Needed because showRefreshTab set the label to GONE.
                            tabText?.visibility = View.VISIBLE
                        }
                    })
                }


            AnimatorSet().apply {
                play(hideRefreshTab).before(showTextTab)

                //尚未重复过旋转时延迟开始
                if (rotationCount == 0) {
                    startDelay = 300L
                }
                // -1 marks the refresh as stopped until startRefreshAnimation resets it. Stopping
                // within the first rotation takes 300 + 200 + 200 = 700 ms; stopping later takes
                // 400 ms.
                rotationCount = -1
            }.start()
        }

    }


    /**
     * Internal, so code elsewhere in the module can change it, and this view is handed to
     * RotationRepeatListener.
     */
    internal var rotationCount = 0
    private var rotationEnabled = false


    override fun animateSelect(needAnim: Boolean) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val animValue = it.animatedValue as Float
                // The label grows for the first 66% and shrinks back after. At 0.33 the scale is
                // 1.02, at 0.66 it peaks at 1.04, and at 0.99 it is back to 1.0.
                if (animValue <= 0.66f) {
                    val scale = animValue / 0.66f * 0.04f
                    tabText?.scaleX = 1.0f + scale
                    tabText?.scaleY = 1.0f + scale
                } else {
                    val scale = (animValue - 0.66f) / 0.33f * 0.04f
                    tabText?.scaleX = 1.04f - scale
                    tabText?.scaleY = 1.04f - scale
                }
                // Raises the label alpha from 0.6 to 1, the reverse of animateDeselect.
                updateTabViewAlpha(0.6f + 0.4f * animValue)
            }
            applyDuration(this, 300L)
        }.apply {
            start()
        }
    }

    private fun updateTabViewAlpha(alpha: Float) {
        tabText?.alpha = alpha
    }

    fun setTextColor(@ColorInt color: Int) {
        tabText?.setTextColor(color)
    }

    fun setTabText(text: String?) {
        // TextUtils.equals treats two nulls as equal. Repeating the same non-empty text leaves the
        // TextView untouched, while an empty or null current text is always rewritten.
        val isTextEqual = TextUtils.equals(tabText?.text, text)
        if (TextUtils.isEmpty(tabText?.text) || !isTextEqual) {
            tabText?.text = text
        }
    }

    fun showRemoteIcon(model: UrlModel?) {
        badgeView.visibility = View.VISIBLE

        remoteIcon.let {
            RemoteImageLoader.setImageUrl(
                it,
                model?.urlList?.firstOrNull() ?: ""
            )
        }

        haloView.visibility = View.VISIBLE
        // The halo grows to 1.2 times its size while fading from 0.6 to fully transparent over 492
        // ms.
        val haloViewAnim = AnimatorSet().apply {
            duration = 492L
            interpolator = ElasticOutInterpolator(1.782f)
            addListener(TabAnimEndListener())
            play(
                ObjectAnimator.ofFloat(
                    haloView,
                    "scaleX",
                    1f,
                    1.2f
                )
            ).with(
                ObjectAnimator.ofFloat(
                    haloView,
                    "scaleY",
                    1f,
                    1.2f
                )
            ).with(
                ObjectAnimator.ofFloat(
                    haloView,
                    "alpha",
                    0.6f,
                    0f
                )
            )
        }

        // The badge scales and fades in from nothing over 704 ms.
        val badgeViewAnim = AnimatorSet().apply {
            duration = 704L
            interpolator = ElasticOutInterpolator(0.666f)
            play(ObjectAnimator.ofFloat(badgeView, "scaleX", 0f, 1f))
                .with(ObjectAnimator.ofFloat(badgeView, "scaleY", 0f, 1f))
                .with(ObjectAnimator.ofFloat(badgeView, "alpha", 0f, 1f))
        }
        // Both sets start together, so this set lasts as long as the longer one, 704 ms.
        AnimatorSet().apply {
            playTogether(haloViewAnim, badgeViewAnim)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Leaves the faded halo hidden and the badge shown as the resting state.
                    haloView.visibility = View.INVISIBLE
                    badgeView.visibility = View.VISIBLE
                }

                override fun onAnimationStart(animation: Animator) {}

            })
        }.start()
    }

    fun restoreTabIcon(tabSelected: Boolean) {
        // showRemoteIcon left the halo INVISIBLE, so it must be shown before it fades back in.
        haloView.visibility = View.VISIBLE
        tabText?.visibility = View.VISIBLE

        // Mirrors showRemoteIcon's badge animation in reverse, with the same interpolator and
        // duration.
        val backBadgeViewAnim = AnimatorSet().apply {
            interpolator = ElasticOutInterpolator(0.666f)
            play(ObjectAnimator.ofFloat(badgeView, "scaleX", 1f, 0f))
                .with(
                    ObjectAnimator.ofFloat(
                        badgeView,
                        "scaleY",
                        1f,
                        0f
                    )
                )
                .with(
                    ObjectAnimator.ofFloat(
                        badgeView,
                        "alpha",
                        1f,
                        0f
                    )
                )
            duration = 704
        }

        val backHaloViewAnim = AnimatorSet().apply {
            interpolator = ElasticOutInterpolator(1.782f)
            play(ObjectAnimator.ofFloat(haloView, "scaleX", 1.2f, 1f))
                .with(ObjectAnimator.ofFloat(haloView, "scaleY", 1.2f, 1f))
                .with(ObjectAnimator.ofFloat(haloView, "alpha", 0f, 1f))
            duration = 492
        }

        AnimatorSet().apply {
            playTogether(backBadgeViewAnim, backHaloViewAnim)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    badgeView.visibility = View.GONE
                    tabText?.visibility = View.VISIBLE
                    // Restores the resting alphas that animateSelect and animateDeselect produce,
                    // 1 for selected and 0.6 for unselected.
                    if (tabSelected) {
                        updateTabViewAlpha(1f)
                    } else {
                        updateTabViewAlpha(0.6f)
                    }
                }

                override fun onAnimationStart(animation: Animator) {}
            })
        }.start()
    }
}
