/*
 * Shows a one-off text bubble beside an ImageView and, once the bubble is dismissed, plays an
 * animation on that view and records that this has happened. showNoticeBubble posts
 * NoticeBubbleTask on the view after 1000 ms. That task builds and positions a BubblePopupWindow,
 * and its dismiss listener goes through playLaunchAnimationFor to playLaunchAnimation. That method
 * posts BubbleAnimationTask after 200 ms and stores false under the key that
 * shouldShowBubbleOnLaunch reads. Apart from the plain shouldShowBubble flag, each method and
 * getter first calls PatchProxy and, when that reports isSupported, returns early or returns its
 * result instead of running its own body.
 */
package com.bytedance.mivezo.m_settings.util

import android.graphics.Paint
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.PopupWindow
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.m_settings.R
import com.bytedance.mivezo.uikits.BubblePopupWindow
import com.bytedance.mivezo.utils.AnimationEndAdapter
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.getStringById

object NoticeBubbleHelper {

    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * In-memory flag only: it starts as true in every process and is independent of the persisted
     * launch key.
     */
    var shouldShowBubble: Boolean = true
        get() = field
        set(value) {
            field = value
        }

    /**
     * Defaults to true when nothing is stored, so the bubble is offered until playLaunchAnimation
     * has written false.
     */
    val shouldShowBubbleOnLaunch: Boolean
        get() {
            val proxy = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                8648
            )
            return if (proxy.isSupported) {
                proxy.result as Boolean
            } else {
                KevaRepos.getSettingRepo()
                    .getBoolean("should_show_notice_bubble_when_launch", true)
            }
        }

    /**
     * Runs from the bubble's dismiss listener, so the animation and the stored flag follow any way
     * the bubble closes.
     */
    private fun playLaunchAnimation(imageView: ImageView) {
        if (PatchProxy.proxy(
                arrayOf(imageView),
                this,
                changeQuickRedirect,
                false,
                8649
            ).isSupported
        ) {
            return
        }
        // Only loaded here; BubbleAnimationTask combines it with a translation and starts both
        // together.
        val bubbleAnimation = AnimationUtils.loadAnimation(
            imageView.getContext(), R.anim.anim_bubble_placeholder
        )

        MainHandlerUtils.getMainHandler().postDelayed(
            BubbleAnimationTask(
                bubbleAnimation,
                imageView
            ),
            200
        )

        // Written right away rather than when the animation ends, so the flag is already false
        // even if the delayed task never gets to run.
        KevaRepos.getSettingRepo().storeBoolean("should_show_notice_bubble_when_launch", false)
    }

    /**
     * Does not check shouldShowBubbleOnLaunch itself; callers decide whether to call it. The task
     * reads imageView.height, so the view needs a size by the time it runs.
     */
    fun showNoticeBubble(view: ImageView) {
        if (PatchProxy.proxy(
                arrayOf(view),
                this,
                changeQuickRedirect,
                false,
                8651
            ).isSupported
        ) {
            return
        }
        view.postDelayed(NoticeBubbleTask(view), 1000)
    }

    /**
     * Plays the loaded animation together with a move of the view, and swaps the image when the
     * set ends.
     */
    class BubbleAnimationTask(private val animation: Animation, private val imageView: ImageView) :
        Runnable {

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun run() {
            if (PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    8647
                ).isSupported
            ) {
                return
            }
            // false means each child keeps its own interpolator and timing; only the translation
            // gets an explicit 320 ms here.
            val animationSet = AnimationSet(false)
            // Starts at the view's own position and ends 22 dp to the right and 21 dp down, in
            // absolute pixels from DensityUtils.dpToPx.
            val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, DensityUtils.dpToPx(22).toFloat(),
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, DensityUtils.dpToPx(21).toFloat()
            )
            translateAnimation.duration = 320
            animationSet.addAnimation(animation)
            animationSet.addAnimation(translateAnimation)
            // fillEnabled and fillAfter together keep the view at its final transformed state
            // after the set ends, instead of snapping back.
            animationSet.isFillEnabled = true
            animationSet.fillAfter = true
            imageView.startAnimation(animationSet)
            // The listener is attached after startAnimation but within the same main-thread run,
            // before any frame is drawn, so onAnimationEnd still fires.
            animationSet.setAnimationListener(object : AnimationEndAdapter() {
                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onAnimationEnd(animation: Animation?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(
                                animation
                            ),
                            this,
                            changeQuickRedirect,
                            false,
                            8646
                        ).isSupported
                    ) {
                        return
                    }
                    // The final image is set only at the end, so the original image stays visible
                    // during the move.
                    imageView.setImageResource(R.drawable.icon_bubble_placeholder)
                }
            })
            // Clicks are turned off as soon as the animation starts, not when it ends.
            imageView.setClickable(false)
        }
    }

    /**
     * Builds the notice popup, animates it in, and places it to the left of the ImageView.
     */
    class NoticeBubbleTask(private val imageView: ImageView) : Runnable {

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun run() {
            if (PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    8645
                ).isSupported
            ) {
                return
            }
            val context = imageView.getContext()
            val bubbleWindow = BubblePopupWindow(context)
            bubbleWindow.setOutsideTouchable(true)
            bubbleWindow.setBubbleText(getStringById(R.string.home_parent_notice_bubble_content))

            val bubbleView = bubbleWindow.bubbleView
            bubbleView.setDuration(3000L)

            val showAnimationSet = AnimationSet(false)
            // Scales from 0 to 1 on both axes, pivoted at the right edge (x = 1 of self) and
            // vertical middle, so the bubble grows out of the side facing the ImageView.
            val scaleAnimation = ScaleAnimation(
                0.0f,
                1.0f,
                0.0f,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
            showAnimationSet.addAnimation(scaleAnimation)
            showAnimationSet.addAnimation(alphaAnimation)
            // One setDuration on the set gives both the scale and the fade 400 ms.
            showAnimationSet.setDuration(400)
            bubbleView.showAt(null, null, showAnimationSet)

            // This listener links the bubble to the launch animation; without it the animation
            // never plays and the launch flag is never cleared.
            bubbleWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onDismiss() {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(),
                            this,
                            changeQuickRedirect,
                            false,
                            8644
                        ).isSupported
                    ) {
                        return
                    }
                    NoticeBubbleHelper.playLaunchAnimationFor(NoticeBubbleHelper, imageView)
                }
            })

            // Measures the same string at text_size_l3 to get the bubble's width before it is laid
            // out, then adds a fixed 38 dp.
            val paint = Paint()
            paint.setTextSize(getDimenPixelSize(R.dimen.text_size_l3).toFloat())
            val contentWidth =
                paint.measureText(getStringById(R.string.home_parent_notice_bubble_content))
                    .toInt()
            val bubbleWidth = contentWidth + DensityUtils.dpToPx(38)

            // Offsets are from the view's bottom-left corner. Example at density 2 with 200 px of
            // text: bubbleWidth = 276, so x = -(276 + 16) = -292, putting the bubble's right edge
            // 16 px left of the view. With view height 80, y = -(40 + 36) = -76, which centers a
            // 36 dp (72 px) tall bubble on the view.
            bubbleWindow.showAsDropDown(
                imageView, -(bubbleWidth + DensityUtils.dpToPx(8)),
                -(imageView.height / 2 + DensityUtils.dpToPx(36) / 2)
            )
        }
    }

    /**
     * Takes the helper as an argument and forwards to its private playLaunchAnimation; unlike the
     * other methods, it passes null as the PatchProxy target and true as the flag.
     */
    private fun playLaunchAnimationFor(helper: NoticeBubbleHelper, imageView: ImageView) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    helper,
                    imageView
                ),
                null,
                changeQuickRedirect,
                true,
                8650
            ).isSupported
        ) {
            return
        }
        helper.playLaunchAnimation(imageView)
    }
}
