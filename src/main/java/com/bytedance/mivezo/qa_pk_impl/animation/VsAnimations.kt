/*
 * Builds the animators for the VS transition screen. Two of them are Lottie animators that show or
 * dismiss a VS graphic; the other two are paired horizontal slides that move the two user-info
 * containers in from opposite sides or back out again. The Lottie builders go through
 * createLottieAnimator with a block that loads the asset folder and json and plays the animation
 * once. The slide builders combine two ViewAnimations.animateTranslationX animators in an
 * AnimatorSet. Each builder first calls PatchProxy.proxy and returns its result when isSupported
 * is true.
 */
package com.bytedance.mivezo.qa_pk_impl.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.qa_pk_impl.util.createLottieAnimator
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.setVisibleOrGone

/**
 * VS界面过渡动画
 */
object VsAnimations {
    /**
     * A cubic Bézier with control points (0.14,1) and (0.34,1): progress rises steeply at first
     * and then settles gently into the end, which gives the slide-ins a fast start and a soft
     * stop.
     */
    private val showInterceptor: Interpolator = PathInterpolatorCompat.create(0.14f, 1f, 0.34f, 1f)
    /**
     * Control points (0.42,0) and (1,1) give the common ease-in curve: a slow start that keeps
     * accelerating to the end. The slide-outs use it.
     */
    private val dismissInterceptor: Interpolator = PathInterpolatorCompat.create(0.42f, 0f, 1f, 1f)

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    /**
     * VS出现动画
     */
    fun createShowVsAnimator(vsLottieView: LottieAnimationView): Animator {
        val redirectData = PatchProxy.proxy(arrayOf<Any>(vsLottieView), this, patchRedirect, false, 10339)
        // When the proxy result is not supported, the animator comes from createLottieAnimator
        // with the arguments 36, 17, 30, 0 and the show assets.
        return if (redirectData.isSupported) {
            redirectData.result as Animator
        } else createLottieAnimator(vsLottieView, 36, 17, 30, 0) {
            setImageAssetsFolder("lottie_radio_qa_vs_show/images/")
            setAnimation("lottie_radio_qa_vs_show/data.json")
            repeatCount = 0
        }.apply {
            // The 400 ms startDelay is set on the returned Animator. The setVisibleOrGone call is
            // tied to that animator's start callback, not to when it is built.
            startDelay = 400
            addListener(object : AnimatorListenerAdapter() {

                var patchRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null

                override fun onAnimationStart(animation: Animator) {
                    val redirectData = PatchProxy.proxy(arrayOf<Any>(animation), this, patchRedirect, false, 10335)
                    if (redirectData.isSupported) return
                    vsLottieView.setVisibleOrGone()
                }
            })
        }
    }

    /**
     * VS消失动画
     */
    fun createDismissVsAnimator(vsLottieView: LottieAnimationView): Animator {
        // This animator gets no startDelay and no listener, so it plays as soon as the caller
        // starts it and does not touch the view's visibility.
        val redirectData = PatchProxy.proxy(arrayOf<Any>(vsLottieView), this, patchRedirect, false, 10340)
        return if (redirectData.isSupported) {
            redirectData.result as Animator
        } else createLottieAnimator(vsLottieView, 66, 59, 30, 0) {
            setImageAssetsFolder("lottie_radio_qa_vs_dismiss/images/")
            setAnimation("lottie_radio_qa_vs_dismiss/data.json")
            repeatCount = 0
        }
    }

    fun createSlideInAnimator(selfUserInfoContainer: View, competitorUserInfoContainer: View): Animator {
        val redirectData = PatchProxy.proxy(arrayOf<Any>(selfUserInfoContainer, competitorUserInfoContainer), this, patchRedirect, false, 10338)
        if (redirectData.isSupported) {
            return redirectData.result as Animator
        }
        // The self container gets -550 dp and the competitor +550 dp, so the two travel mirrored
        // paths toward 0. dpToPx keeps that distance the same physical size across screen
        // densities.
        val selfUserin = ViewAnimations.animateTranslationX(
            selfUserInfoContainer,
            dpToPx(-550).toFloat(),
            0f,
            450,
            showInterceptor
        )
        val otherUserin = ViewAnimations.animateTranslationX(
            competitorUserInfoContainer,
            dpToPx(550).toFloat(),
            0f,
            450L,
            showInterceptor
        )

        // playTogether starts both slides at once; with the same 450 duration and the same
        // interpolator, the two containers arrive together.
        return AnimatorSet().apply {
            playTogether(selfUserin, otherUserin)
        }
    }

    /**
     * Mirrors createSlideInAnimator: both containers go from 0 back out to the ±550 dp offsets,
     * with the shorter 350 and the ease-in curve, so they speed up as they leave.
     */
    fun createSlideOutAnimator(selfUserInfoContainer: View, competitorUserInfoContainer: View): Animator {
        val redirectData = PatchProxy.proxy(arrayOf<Any>(selfUserInfoContainer, competitorUserInfoContainer), this, patchRedirect, false, 10337)
        if (redirectData.isSupported) {
            return redirectData.result as Animator
        }
        val selfUserin = ViewAnimations.animateTranslationX(
            selfUserInfoContainer,
            0f,
            dpToPx(-550).toFloat(),
            350L,
            dismissInterceptor
        )
        val otherUserin = ViewAnimations.animateTranslationX(
            competitorUserInfoContainer,
            0f,
            dpToPx(550).toFloat(),
            350L,
            dismissInterceptor
        )

        return AnimatorSet().apply {
            playTogether(selfUserin, otherUserin)
        }
    }
}
