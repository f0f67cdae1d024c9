/*
 * Drives two looping motion effects on views. The first moves a view around a closed three-leg
 * path starting at offset 78, -294 while its scale pulses slightly; the second moves a view around
 * a path from its origin while scaling it up to three times and back. Each play method builds its
 * translation and scale AnimatorSets on the first call and caches them in the fields. It then
 * starts them and attaches a listener that starts the same set again when it ends, so each set
 * loops on its own. The matching reset method puts the view back at that effect's start pose, then
 * removes the listeners before cancelling, which ends the loop. Every public method first passes
 * its arguments to PatchProxy.proxy and returns at once, skipping its body, when the result
 * reports isSupported.
 */
package com.bytedance.mivezo.m_wiki.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AnimationUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.utils.DensityUtils

class TransitionAnimator {

    /**
     * Built lazily by the play methods and kept for the life of this object. The ObjectAnimators
     * inside target the view passed when they were built, so later calls with another view still
     * animate that first view.
     */
    private var translateAnimSet: AnimatorSet? = null
    private var scaleAnimSet: AnimatorSet? = null
    /**
     * The second effect's sets, built by playSecondAnimation and stopped by resetSecondAnimation.
     */
    private var translateLoopSet: AnimatorSet? = null
    private var scaleLoopSet: AnimatorSet? = null

    // Restarts the given set when it ends, so the animation loops
    class LoopListener1(private val animatorSet: AnimatorSet) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator?) {
            // When PatchProxy reports the call as supported, the restart is skipped and the set
            // stays stopped after this cycle.
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 9728).isSupported) {
                return
            }
            animatorSet.start()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Same restart-on-end behaviour as LoopListener1; playFirstAnimation attaches it to
     * scaleAnimSet.
     */
    class LoopListener2(private val animatorSet: AnimatorSet) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator?) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 9729).isSupported) {
                return
            }
            animatorSet.start()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Restart-on-end listener that playSecondAnimation attaches to translateLoopSet.
     */
    class LoopListener3(private val animatorSet: AnimatorSet) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator?) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 9730).isSupported) {
                return
            }
            animatorSet.start()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Restart-on-end listener that playSecondAnimation attaches to scaleLoopSet.
     */
    class LoopListener4(private val animatorSet: AnimatorSet) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator?) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 9731).isSupported) {
                return
            }
            animatorSet.start()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Returns the view to the first effect's start pose (translation 78, -294 passed through
     * dpToPx, scale 1) and stops both of its sets. The sets stay cached, so the next
     * playFirstAnimation reuses them.
     */
    fun resetFirstAnimation(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 9732).isSupported) {
            return
        }
        view?.translationX = DensityUtils.dpToPx(78.0).toFloat()
        view?.translationY = DensityUtils.dpToPx(-294.0).toFloat()
        view?.scaleX = 1f
        view?.scaleY = 1f
        // Listeners must go before cancel, because AnimatorSet.cancel also fires onAnimationEnd,
        // which would otherwise make LoopListener1 or LoopListener2 start the set again straight
        // away.
        translateAnimSet?.removeAllListeners()
        translateAnimSet?.cancel()
        scaleAnimSet?.removeAllListeners()
        scaleAnimSet?.cancel()
    }

    /**
     * Does the same as resetFirstAnimation for the second effect, whose start pose is the
     * untranslated origin at scale 1.
     */
    fun resetSecondAnimation(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 9736).isSupported) {
            return
        }
        view?.translationX = DensityUtils.dpToPx(0.0).toFloat()
        view?.translationY = DensityUtils.dpToPx(0.0).toFloat()
        view?.scaleX = 1f
        view?.scaleY = 1f
        // Removing listeners first keeps LoopListener3 and LoopListener4 from restarting the sets
        // when cancel fires onAnimationEnd.
        translateLoopSet?.removeAllListeners()
        translateLoopSet?.cancel()
        scaleLoopSet?.removeAllListeners()
        scaleLoopSet?.cancel()
    }

    fun playFirstAnimation(
        view: View?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 9735).isSupported) {
            return
        }
        // Puts the view at the path's first point right away; these are the same values the first
        // leg animates from.
        view?.translationX = DensityUtils.dpToPx(78.0).toFloat()
        view?.translationY = DensityUtils.dpToPx(-294.0).toFloat()
        // Built only once, so the target view and the path are fixed by the first call and reused
        // after every reset.
        if (translateAnimSet == null) {
            val translateX1 = ObjectAnimator.ofFloat(
                view,
                "translationX",
                DensityUtils.dpToPx(78.0).toFloat(),
                DensityUtils.dpToPx(108.0).toFloat()
            )
            val translateY1 = ObjectAnimator.ofFloat(
                view,
                "translationY",
                DensityUtils.dpToPx(-294.0).toFloat(),
                DensityUtils.dpToPx(-442.0).toFloat()
            )
            val translateX2 = ObjectAnimator.ofFloat(
                view,
                "translationX",
                DensityUtils.dpToPx(108.0).toFloat(),
                DensityUtils.dpToPx(154.0).toFloat()
            )
            val translateY2 = ObjectAnimator.ofFloat(
                view,
                "translationY",
                DensityUtils.dpToPx(-442.0).toFloat(),
                DensityUtils.dpToPx(-398.0).toFloat()
            )
            val translateX3 = ObjectAnimator.ofFloat(
                view,
                "translationX",
                DensityUtils.dpToPx(154.0).toFloat(),
                DensityUtils.dpToPx(78.0).toFloat()
            )
            val translateY3 = ObjectAnimator.ofFloat(
                view,
                "translationY",
                DensityUtils.dpToPx(-398.0).toFloat(),
                DensityUtils.dpToPx(-294.0).toFloat()
            )
            // Three legs run one after another, each moving X and Y together: 78,-294 to 108,-442,
            // then to 154,-398, then back to 78,-294. Because a cycle ends where it began, the
            // restart from LoopListener1 has no jump. Legs of 880, 1000 and 930 ms give a 2810 ms
            // cycle.
            translateAnimSet =
                AnimatorSet().apply {
                    playSequentially(
                        AnimatorSet().apply {
                            playTogether(translateX1, translateY1)
                            // AnimatorSet.setDuration overrides the durations of its child
                            // animators, so this value alone sets the leg length.
                            duration = 880
                        },
                        AnimatorSet().apply {
                            playTogether(translateX2, translateY2)
                            duration = 1000
                        },
                        AnimatorSet().apply {
                            playTogether(translateX3, translateY3)
                            duration = 930
                        }
                    )
                }
        }
        // Each call adds another LoopListener1 after starting; only the removeAllListeners in
        // resetFirstAnimation clears them.
        translateAnimSet?.apply {
            start()
            addListener(LoopListener1(this))
        }

        if (scaleAnimSet == null) {

            // Scale shrinks to 0.9, grows to 1.2 and settles at 1.0, using the same 880, 1000 and
            // 930 ms legs as the translation set so each scale change lines up with a movement
            // leg.
            val scale1X = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.90f)
            val scale1Y = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.90f)
            val scale2X = ObjectAnimator.ofFloat(view, "scaleX", 0.90f, 1.20f)
            val scale2Y = ObjectAnimator.ofFloat(view, "scaleY", 0.90f, 1.20f)
            val scale3X = ObjectAnimator.ofFloat(view, "scaleX", 1.20f, 1.0f)
            val scale3Y = ObjectAnimator.ofFloat(view, "scaleY", 1.20f, 1.0f)

            scaleAnimSet =
                AnimatorSet().apply {
                    playSequentially(
                        AnimatorSet().apply {
                            playTogether(scale1X, scale1Y)
                            // An interpolator set on an AnimatorSet is applied to its children, so
                            // each scale leg eases with the curve from
                            // R.anim.anim_custom_interpolator while the translation legs keep
                            // their default.
                            interpolator = AnimationUtils.loadInterpolator(
                                view?.context,
                                R.anim.anim_custom_interpolator
                            )
                            duration = 880
                        },
                        AnimatorSet().apply {
                            playTogether(scale2X, scale2Y)
                            interpolator = AnimationUtils.loadInterpolator(
                                view?.context,
                                R.anim.anim_custom_interpolator
                            )
                            duration = 1000
                        },
                        AnimatorSet().apply {
                            playTogether(scale3X, scale3Y)
                            interpolator = AnimationUtils.loadInterpolator(
                                view?.context,
                                R.anim.anim_custom_interpolator
                            )
                            duration = 930
                        }
                    )
                }
        }
        // Restarted on end by LoopListener2 until resetFirstAnimation removes it.
        scaleAnimSet?.apply {
            start()
            addListener(LoopListener2(this))
        }
    }

    fun playSecondAnimation(
        view: View?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 9733).isSupported) {
            return
        }
        // The second effect starts from the view's untranslated position.
        view?.translationX = DensityUtils.dpToPx(0.0).toFloat()
        view?.translationY = DensityUtils.dpToPx(0.0).toFloat()

        // Legs run 0,0 to -178,-41, then to -101,140, then back to 0,0. As in the first effect,
        // the loop is closed and the legs take 880, 1000 and 930 ms, 2810 ms per cycle.
        if (translateLoopSet == null) {
            val translateX1 = ObjectAnimator.ofFloat(
                view,
                "translationX",
                DensityUtils.dpToPx(0.0).toFloat(),
                DensityUtils.dpToPx(-178.0).toFloat()
            ).apply {
                // These per-animator durations match the enclosing sets' durations, which override
                // them in any case.
                duration = 880
            }
            val translateY1 = ObjectAnimator.ofFloat(
                view,
                "translationY",
                DensityUtils.dpToPx(0.0).toFloat(),
                DensityUtils.dpToPx(-41.0).toFloat()
            ).apply {
                duration = 880
            }
            val translateX2 = ObjectAnimator.ofFloat(
                view,
                "translationX",
                DensityUtils.dpToPx(-178.0).toFloat(),
                DensityUtils.dpToPx(-101.0).toFloat()
            ).apply {
                duration = 1000
            }
            val translateY2 = ObjectAnimator.ofFloat(
                view,
                "translationY",
                DensityUtils.dpToPx(-41.0).toFloat(),
                DensityUtils.dpToPx(140.0).toFloat()
            ).apply {
                duration = 1000
            }
            val translateX3 = ObjectAnimator.ofFloat(
                view,
                "translationX",
                DensityUtils.dpToPx(-101.0).toFloat(),
                DensityUtils.dpToPx(0.0).toFloat()
            ).apply {
                duration = 930
            }
            val translateY3 = ObjectAnimator.ofFloat(
                view,
                "translationY",
                DensityUtils.dpToPx(140.0).toFloat(),
                DensityUtils.dpToPx(0.0).toFloat()
            ).apply {
                duration = 930
            }
            translateLoopSet =
                AnimatorSet().apply {
                    playSequentially(
                        AnimatorSet().apply {
                            playTogether(translateX1, translateY1)
                            duration = 880
                        },
                        AnimatorSet().apply {
                            playTogether(translateX2, translateY2)
                            duration = 1000
                        },
                        AnimatorSet().apply {
                            playTogether(translateX3, translateY3)
                            duration = 930
                        }
                    )
                }
        }
        // Restarted on end by LoopListener3; only resetSecondAnimation removes it.
        translateLoopSet?.apply {
            start()
            addListener(LoopListener3(this))
        }

        // Scale goes from 1 to 3 and back to 1 in two legs of 1362 and 1430 ms, 2792 ms in all.
        // That is 18 ms less than the 2810 ms translation cycle, so the two loops shift by 18 ms
        // against each other on each round. No interpolator is set here, so the default one
        // applies.
        if (scaleLoopSet == null) {
            val scale1X = ObjectAnimator.ofFloat(view, "scaleX", 1f, 3f)
            val scale1Y = ObjectAnimator.ofFloat(view, "scaleY", 1f, 3f)
            val scale2X = ObjectAnimator.ofFloat(view, "scaleX", 3f, 1f)
            val scale2Y = ObjectAnimator.ofFloat(view, "scaleY", 3f, 1f)

            scaleLoopSet =
                AnimatorSet().apply {
                    playSequentially(
                        AnimatorSet().apply {
                            playTogether(scale1X, scale1Y)
                            duration = 1362
                        },
                        AnimatorSet().apply {
                            playTogether(scale2X, scale2Y)
                            duration = 1430
                        }
                    )
                }
        }

        // Restarted on end by LoopListener4 until resetSecondAnimation removes it.
        scaleLoopSet?.apply {
            start()
            addListener(LoopListener4(this))
        }
    }

    /**
     * Moves both views to their effects' start translations: contentView to 78,-294 as in the
     * first effect and regionView to the origin as in the second. It changes neither scale nor any
     * running set, so a running loop overwrites these values on its next frame.
     */
    fun resetPositions(contentView: View?, regionView: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(contentView, regionView), this, changeQuickRedirect, false, 9734).isSupported) {
            return
        }
        contentView?.translationX = DensityUtils.dpToPx(78.0).toFloat()
        contentView?.translationY = DensityUtils.dpToPx(-294.0).toFloat()

        regionView?.translationX = DensityUtils.dpToPx(0.0).toFloat()
        regionView?.translationY = DensityUtils.dpToPx(0.0).toFloat()
    }

    /**
     * changeQuickRedirect is the field every method of this class hands to PatchProxy.proxy; each
     * nested listener has its own.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
