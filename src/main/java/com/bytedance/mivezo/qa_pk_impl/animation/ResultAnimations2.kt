/*
 * Builds the animations for a match result screen: a spinning loading indicator, and a pair of
 * Lottie views that play a result animation and its background. playResultAnimation picks one of
 * three asset sets by resultType. It plays each view's opening segment once, and when that segment
 * ends it switches the view to an endless loop over a later frame range. The result view's start
 * callback runs the caller's sound block. Every method and listener first calls PatchProxy with a
 * patchRedirect field and returns early, skipping its own logic, when the result reports
 * isSupported.
 */
package com.bytedance.mivezo.qa_pk_impl.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object ResultAnimations2 {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    fun createLoadingAnimator(loadingView: View): Animator {
        // When the proxy reports isSupported, its result is cast to Animator and returned instead
        // of building one here.
        val redirectData = PatchProxy.proxy(arrayOf<Any>(loadingView), this, patchRedirect, false, 10350)
        return if (redirectData.isSupported) {
            redirectData.result as Animator
        } else ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f).apply {
            // One full turn takes 800 ms, so the linear interpolator gives a constant 0.45 degrees
            // per millisecond. The animator is only built, not started, and with INFINITE repeats
            // it runs until the caller cancels it.
            duration = 800
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    /**
     * resultType -1=胜利，0=平局，其他=失败
     */
    fun playResultAnimation(view: LottieAnimationView?, view1: LottieAnimationView?, resultType: Int, playSoundEffectBlock: () -> Unit) {
        // A supported proxy result ends the call before either view is touched.
        if (PatchProxy.proxy(arrayOf<Any?>(view, view1, resultType, playSoundEffectBlock), this, patchRedirect, false, 10351).isSupported) {
            return
        }
        // Both views are required: if either is null, nothing loads or plays and the sound block
        // never runs.
        if (view == null || view1 == null) return

        // Only -1 and 0 are matched exactly, so any other value, such as 1 or -2, takes the fail
        // branch.
        when (resultType) {
            -1 -> {
                // 胜利
                view.setImageAssetsFolder("lottie_result_win/images/")
                view.setAnimation("lottie_result_win/data.json")
                view1.setImageAssetsFolder("lottie_result_win_bg/images/")
                view1.setAnimation("lottie_result_win_bg/data.json")

                // 1.结果动画0~240
                // 2.结果动画241~360
                view.repeatCount = 0
                // With no repeats and the max frame at 240, the first pass runs frames 0 to 240
                // once and then fires onAnimationEnd.
                view.setMaxFrame(240)
                // The listener is attached before playAnimation so that it receives the start
                // callback of this first pass.
                view.addAnimatorListener(object : AnimatorListenerAdapter() {

                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onAnimationStart(animation: Animator) {
                        val redirectData = PatchProxy.proxy(arrayOf<Any>(animation), this, patchRedirect, false, 10341)
                        if (redirectData.isSupported) return
                        // The sound fires when the intro segment begins.
                        playSoundEffectBlock()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        val redirectData = PatchProxy.proxy(arrayOf<Any>(animation), this, patchRedirect, false, 10342)
                        if (redirectData.isSupported) return
                        // Listeners are removed before the restart below, so that the restart
                        // neither plays the sound again nor re-enters this handler.
                        view.removeAllAnimatorListeners()
                        // The chosen range repeats for as long as the view keeps playing.
                        view.repeatCount = LottieDrawable.INFINITE
                        // The loop runs frames 241 to 360, which is 120 frames and begins just
                        // after the intro's last frame, 240.
                        view.setMinAndMaxFrame(241, 360)
                        view.playAnimation()
                    }
                })
                view.playAnimation()

                // 1.背景动画0~90
                // 2.背景动画91~1020
                view1.setMaxFrame(90)
                // The background runs on its own timeline, so its switch to a loop happens at its
                // own frame 90, not in step with the result view.
                view1.repeatCount = 0
                view1.addAnimatorListener(object : AnimatorListenerAdapter() {

                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onAnimationEnd(animation: Animator) {
                        val redirectData = PatchProxy.proxy(arrayOf<Any>(animation), this, patchRedirect, false, 10343)
                        if (redirectData.isSupported) return
                        view1.removeAllUpdateListeners()
                        view1.repeatCount = LottieDrawable.INFINITE
                        // After its 0 to 90 intro, the background loops frames 91 to 1020, which
                        // is 930 frames.
                        view1.setMinAndMaxFrame(91, 1020)
                        view1.playAnimation()
                    }
                })
                view1.playAnimation()
            }
            0 -> {
                // 平局
                view.setImageAssetsFolder("lottie_result_even/images/")
                view.setAnimation("lottie_result_even/data.json")
                view1.setImageAssetsFolder("lottie_result_even_bg/images/")
                view1.setAnimation("lottie_result_even_bg/data.json")

                // 1.结果动画0~125
                // 2.结果动画123~215
                view.setMaxFrame(125)
                // In the draw case, the result view plays frames 0 to 125 once before looping.
                view.repeatCount = 0
                view.addAnimatorListener(object : AnimatorListenerAdapter() {

                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onAnimationStart(animation: Animator) {
                        val redirectData = PatchProxy.proxy(arrayOf<Any>(animation), this, patchRedirect, false, 10344)
                        if (redirectData.isSupported) return
                        playSoundEffectBlock()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        val redirectData = PatchProxy.proxy(arrayOf<Any>(animation), this, patchRedirect, false, 10345)
                        if (redirectData.isSupported) return
                        view.removeAllAnimatorListeners()
                        // The draw loop covers frames 123 to 215, which is 93 frames.
                        view.setMinAndMaxFrame(123, 215)
                        view.repeatCount = LottieDrawable.INFINITE
                        view.playAnimation()
                    }
                })
                view.playAnimation()

                // 1.背景动画0~125
                // 2.背景动画125~960
                view1.setMaxFrame(125)
                view1.repeatCount = 0
                // The background is set up here but not started in this branch.
                view1.addAnimatorListener(object : AnimatorListenerAdapter() {

                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onAnimationEnd(animation: Animator) {
                        val redirectData = PatchProxy.proxy(arrayOf<Any>(animation), this, patchRedirect, false, 10346)
                        if (redirectData.isSupported) return
                        view1.removeAllUpdateListeners()
                        // The draw background loops frames 125 to 960, starting at the last frame
                        // of its intro.
                        view1.setMinAndMaxFrame(125, 960)
                        view1.repeatCount = LottieDrawable.INFINITE
                        view1.playAnimation()
                    }
                })
            }
            else -> {
                // 失败
                view.setImageAssetsFolder("lottie_result_fail/images/")
                // The fail assets use shibai.json and shibai_light.json as file names, not
                // data.json as in the other two branches.
                view.setAnimation("lottie_result_fail/shibai.json")
                view1.setImageAssetsFolder("lottie_result_fail_bg/images/")
                view1.setAnimation("lottie_result_fail_bg/shibai_light.json")

                // 1.结果动画0~176
                // 2.结果动画177~297
                view.setMaxFrame(176)
                view.repeatCount = 0
                view.addAnimatorListener(object : AnimatorListenerAdapter() {

                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onAnimationStart(animation: Animator) {
                        val redirectData = PatchProxy.proxy(arrayOf<Any>(animation), this, patchRedirect, false, 10347)
                        if (redirectData.isSupported) return
                        playSoundEffectBlock()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        val redirectData = PatchProxy.proxy(arrayOf<Any>(animation), this, patchRedirect, false, 10348)
                        if (redirectData.isSupported) return
                        view.removeAllAnimatorListeners()
                        // The fail loop runs frames 177 to 297, which is 121 frames.
                        view.setMinAndMaxFrame(177, 297)
                        view.repeatCount = LottieDrawable.INFINITE
                        view.playAnimation()
                    }
                })
                view.playAnimation()

                // 1.背景动画0~90
                // 2.背景动画91~1020
                view1.setMaxFrame(90)
                view1.repeatCount = 0
                view1.addAnimatorListener(object : AnimatorListenerAdapter() {

                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onAnimationEnd(animation: Animator) {
                        val redirectData = PatchProxy.proxy(arrayOf<Any>(animation), this, patchRedirect, false, 10349)
                        if (redirectData.isSupported) return
                        view1.removeAllUpdateListeners()
                        view1.repeatCount = LottieDrawable.INFINITE
                        view1.setMinAndMaxFrame(91, 1020)
                        view1.playAnimation()
                    }
                })
                view1.playAnimation()
            }
        }
        // The draw branch starts view1 here, since it gets no such call inside the branch.
        if (resultType == 0) view1.playAnimation()
    }
}
