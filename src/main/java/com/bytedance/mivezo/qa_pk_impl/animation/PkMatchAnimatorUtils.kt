/*
 * Builds one unstarted Android AnimatorSet for the PK match screen with two tracks. The background
 * track plays three Lottie views one after another. The user-info track slides the self and
 * matching containers in, swaps the matching container for the competitor container, and slides
 * both containers out. createPkMatchAnimator is the only public entry; each private helper returns
 * an unstarted Animator, and the entry point links them with AnimatorSet ordering and with
 * listeners that log, toggle visibility and call the two caller blocks. competitorMatchingDuration
 * stretches the matching phase by lengthening both the matching Lottie loop and the background
 * loop.
 */
package com.bytedance.mivezo.qa_pk_impl.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.qa_pk_impl.util.createLottieAnimator
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.ss.android.ugc.aweme.utils.AppLogger

object PkMatchAnimatorUtils {
    /**
     * Moves translationX from 721dp left of the layout position back to 0 over 380ms, on a curve
     * that starts steep and eases into rest. The same 380 is added to the matching duration in
     * createPkMatchAnimator.
     */
    private fun slideInFromLeft(view: View): Animator {
        val interpolator = PathInterpolatorCompat.create(0.0f, 0.86f, 0.29f, 0.99f)
        return ViewAnimations.animateTranslationX(view, (-721).dpToPx().toFloat(), 0f, 380, interpolator)
    }

    /**
     * Mirror of slideInFromLeft: starts 721dp to the right and ends at 0 with the same curve and
     * 380ms.
     */
    private fun slideInFromRight(view: View): Animator {
        val interpolator = PathInterpolatorCompat.create(0.0f, 0.86f, 0.29f, 0.99f)
        return ViewAnimations.animateTranslationX(view, 721.dpToPx().toFloat(), 0f, 380, interpolator)
    }


    /**
     * Loads the match start assets and plays them once. The numeric arguments pass straight
     * through to createLottieAnimator; across all five Lottie helpers only the first of them
     * differs.
     */
    private fun createStartAnimator(view: LottieAnimationView): Animator {
        return createLottieAnimator(
                view,
                30,
                0,
                60,
                0
        ) {
            imageAssetsFolder = "lottie_match_start/images/"
            setAnimation("lottie_match_start/data.json")
            repeatCount = 0
        }
    }

    /**
     * Same shape as createStartAnimator but with the loop assets; createPkMatchAnimator replaces
     * its duration with 2300ms plus the matching duration.
     */
    private fun createMatchLoopAnimator(view: LottieAnimationView): Animator {
        return createLottieAnimator(
                view,
                20,
                0,
                60,
                0
        ) {
            imageAssetsFolder = "lottie_match_loop/images/"
            setAnimation("lottie_match_loop/data.json")
            // Lottie loops without end. The length of this animation
            // comes from the duration the caller sets.
            repeatCount = LottieDrawable.INFINITE
        }
    }

    /**
     * Plays the match end assets once; in createPkMatchAnimator it follows the loop on the third
     * background view.
     */
    private fun createFindAnimator(view: LottieAnimationView): Animator {
        return createLottieAnimator(
                view,
                26,
                0,
                60,
                0
        ) {
            imageAssetsFolder = "lottie_match_end/images/"
            setAnimation("lottie_match_end/data.json")
            repeatCount = 0
        }
    }

    /**
     * One-shot VS animation; here the block configures the captured view explicitly rather than
     * through unqualified calls.
     */
    private fun createVsAnimator(view: LottieAnimationView): Animator {
        return createLottieAnimator(
                view,
                145,
                0,
                60,
                0
        ) {
            view.imageAssetsFolder = "lottie_match_vs/images/"
            view.setAnimation("lottie_match_vs/data.json")
            view.repeatCount = 0
        }
    }

    /**
     * Loops the competitor finding animation without end at the Lottie level; the caller bounds it
     * by setting its duration to the matching duration plus 380ms.
     */
    private fun createCompetitorFindAnimator(view: LottieAnimationView) : Animator {
        return createLottieAnimator(
                view,
                20,
                0,
                60,
                0
        ) {
            imageAssetsFolder = "lottie_match_competitor_matching/images/"
            setAnimation("lottie_match_competitor_matching/find_loop.json")
            repeatCount = LottieDrawable.INFINITE
        }
    }

    /**
     * Two steps in order, 340ms in total: a 160ms nudge from 0 to 64dp right, then a 180ms sweep
     * from 64dp to 721dp left, so the view swings away from its exit direction before leaving.
     * Both steps start from fixed values, not from the view's current translation.
     */
    private fun createSlideOutToLeftAnimator(view: View) : Animator {
        val animator1 = ViewAnimations.animateTranslationX(
                view,
                0f,
                64.0.dpToPx().toFloat(),
                160,
                PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 0.1f)
        )
        val animator2 = ViewAnimations.animateTranslationX(
                view,
                64.0.dpToPx().toFloat(),
                (-721).dpToPx().toFloat(),
                180,
                PathInterpolatorCompat.create(0.76f, 0f, 0.24f, 1f)
        )

        return AnimatorSet().apply {
            playSequentially(
                    animator1,
                    animator2
            )
        }
    }

    /**
     * Mirror of createSlideOutToLeftAnimator: a 64dp nudge left, then a sweep to 721dp right, with
     * the same durations and curves.
     */
    private fun createSlideOutToRightAnimator(view: View) : Animator {
        val animator1 = ViewAnimations.animateTranslationX(
                view,
                0f,
                (-64.0).dpToPx().toFloat(),
                160,
                PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 0.1f)
        )
        val animator2 = ViewAnimations.animateTranslationX(
                view,
                (-64.0).dpToPx().toFloat(),
                721.dpToPx().toFloat(),
                180,
                PathInterpolatorCompat.create(0.76f, 0f, 0.24f, 1f)
        )

        return AnimatorSet().apply {
            playSequentially(
                    animator1,
                    animator2
            )
        }
    }

    /**
     * Slides the two containers in from opposite sides at the same moment; the set ends after
     * 380ms.
     */
    private fun createSelfAndCompetitorEnterAnimator(
        selfUserInfoContainer: View,
        competitorMatchingUserInfoContainer: View
    ): Animator {
        val selfAnimator = slideInFromLeft(selfUserInfoContainer)
        val competitorAnimator = slideInFromRight(competitorMatchingUserInfoContainer)

        return AnimatorSet().apply {
            playTogether(selfAnimator, competitorAnimator)
        }
    }

    /**
     * Runs both two-step exits in parallel for 340ms. In createPkMatchAnimator the second view
     * passed is the competitor container, not the matching one.
     */
    private fun createSelfAndCompetitorExitAnimator(
        selfUserInfoContainer: View,
        competitorMatchingUserInfoContainer: View
    ): Animator {
        val selfAnimator = createSlideOutToLeftAnimator(selfUserInfoContainer)
        val competitorAnimator = createSlideOutToRightAnimator(competitorMatchingUserInfoContainer)

        return AnimatorSet().apply {
            playTogether(selfAnimator, competitorAnimator)
        }
    }

    /**
     * Swaps the matching container for another container in 150ms. createPkMatchAnimator passes
     * the competitor container as selfUserInfoContainer, so inside this method that name refers to
     * the view being revealed.
     */
    private fun createCompetitorMatchedAnimator(
        selfUserInfoContainer: View,
        competitorMatchingUserInfoContainer: View,
        competitorMatchedEndBlock: () -> Unit
    ): Animator {
        val interpolator = PathInterpolatorCompat.create(0.0f, 0.0f, 0.58f, 1.0f)
        // The matching container shrinks from full size to 0.6 and fades out, both over 150ms on
        // an ease-out curve.
        val selfAnimator1 = AnimatorSet().apply {
            playTogether(
                    ViewAnimations.animateScale(
                            competitorMatchingUserInfoContainer,
                            1f,
                            0.6f,
                            150,
                            interpolator
                    ),
                    ViewAnimations.animateAlpha(
                        competitorMatchingUserInfoContainer,
                        1f,
                        0f,
                        150,
                        interpolator
                    )

            )
            addListener(
                    object : AnimatorListenerAdapter() {
                        // Once the container has shrunk and faded, it is set gone and only then
                        // does the caller's block run, so the block sees it already hidden. This
                        // is the only place competitorMatchedEndBlock is called.
                        override fun onAnimationEnd(animation: Animator?) {
                            competitorMatchingUserInfoContainer.setVisibleOrGone(false)
                            competitorMatchedEndBlock.invoke()
                        }
                    }
            )
        }
        // The revealed container grows from 0.6 to full size over 150ms while its alpha reaches 1
        // within the first 10ms, so it appears almost at once and then scales up.
        val selfAnimator2 = AnimatorSet().apply {
            playTogether(
                    ViewAnimations.animateScale(
                            selfUserInfoContainer,
                            0.6f,
                            1f,
                            150,
                            interpolator
                    ),
                    ViewAnimations.animateAlpha(
                        selfUserInfoContainer,
                        0f,
                        1f,
                        10,
                        interpolator
                    )
            )
            addListener(
                    object : AnimatorListenerAdapter() {
                        // Visibility is switched as this set starts, before the scale has moved,
                        // by calling setVisibleOrGone with its default argument.
                        override fun onAnimationStart(animation: Animator?) {
                            selfUserInfoContainer.setVisibleOrGone()
                        }
                    }
            )
        }
        // Both halves start together, so the whole swap ends 150ms after it begins.
        return AnimatorSet().apply {
            playTogether(selfAnimator1, selfAnimator2)
        }
    }

    /**
     * Builds the full match sequence but does not start it. bgLottieViewList must hold at least
     * three views, used by index as the start, loop and end backgrounds; with fewer views the
     * first missing index throws IndexOutOfBoundsException. The two blocks run when the start
     * background ends and when the matching container has faded out.
     */
    fun createPkMatchAnimator(
        bgLottieViewList: List<LottieAnimationView>,
        vsLottieView: LottieAnimationView,
        competitorMatchingLottieView: LottieAnimationView,
        competitorMatchingDuration: Long,
        selfUserInfoContainer: View,
        competitorUserInfoContainer: View,
        competitorMatchingUserInfoContainer: View,
        competitorMatchedAnimatorEndBlock: () -> Unit,
        startBgAnimatorEndBlock: () -> Unit
    ): Animator {
        // Any Lottie animator listeners already on these views are dropped before this call wires
        // its own, so they stop receiving events from this run.
        for (view in bgLottieViewList) {
            view.removeAllAnimatorListeners()
        }

        vsLottieView.removeAllAnimatorListeners()

        competitorMatchingLottieView.removeAllAnimatorListeners()

        val startBgAnimator = createStartAnimator(bgLottieViewList[0])
        // The loop and end views get their assets here at build time, before their own animators
        // start; createMatchLoopAnimator and createFindAnimator then set the same assets again.
        bgLottieViewList[1].run {
            imageAssetsFolder = "lottie_match_loop/images/"
            setAnimation("lottie_match_loop/data.json")
        }
        bgLottieViewList[2].run {
            imageAssetsFolder = "lottie_match_end/images/"
            setAnimation("lottie_match_end/data.json")
        }
        // Besides logging, this listener is the hook for startBgAnimatorEndBlock. It fires when
        // the start background finishes, the same point at which the sequence starts the loop
        // background.
        startBgAnimator.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        AppLogger.log("PKMatchAnimatorUtils", "start bg animator end")
                        LogUtils.info("PKMatchAnimatorUtils", "start bg animator end")
                        startBgAnimatorEndBlock.invoke()
                    }

                    override fun onAnimationStart(animation: Animator?) {
                        AppLogger.log("PKMatchAnimatorUtils", "start bg animator start")
                        LogUtils.info("PKMatchAnimatorUtils", "start bg animator start")
                    }
                })

        LogUtils.info("PKMatchAnimatorUtils", "matching duration: $competitorMatchingDuration")
        val matchLoopAnimator =
                createMatchLoopAnimator(bgLottieViewList[1]).apply {
                    // Replaces the length set inside the helper; since the Lottie loop never ends
                    // on its own, this value alone bounds it. Example: a matching duration of 1000
                    // gives 3300ms of loop.
                    duration = 2300 + competitorMatchingDuration
                    addListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator?) {
                                    AppLogger.log(
                                            "PKMatchAnimatorUtils",
                                            "loop bg animator end"
                                    )
                                    LogUtils.info("PKMatchAnimatorUtils", "loop bg animator end")
                                }

                                override fun onAnimationStart(animation: Animator?) {
                                    // The start background has finished by the time this runs, so
                                    // its view is set gone and the loop view takes over.
                                    bgLottieViewList[0].setVisibleOrGone(false)
                                    AppLogger.log(
                                            "PKMatchAnimatorUtils",
                                            "loop bg animator start"
                                    )
                                    LogUtils.info("PKMatchAnimatorUtils", "loop bg animator start")
                                }
                            }
                    )
                }

        val competitorMatchingAnimator =
                createCompetitorFindAnimator(competitorMatchingLottieView).apply {
                    // The enter slide starts at the same moment and lasts 380ms, so this loop
                    // keeps playing for competitorMatchingDuration after the containers land.
                    // Example: 1000 gives 1380ms in total.
                    duration = competitorMatchingDuration + 380
                    addListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator?) {
                                    AppLogger.log(
                                            "PKMatchAnimatorUtils",
                                            "competitor matching animator end"
                                    )
                                    LogUtils.info(
                                            "PKMatchAnimatorUtils",
                                            "competitor matching animator end"
                                    )
                                }

                                override fun onAnimationStart(animation: Animator?) {
                                    AppLogger.log(
                                            "PKMatchAnimatorUtils",
                                            "competitor matching animator start"
                                    )
                                    LogUtils.info(
                                            "PKMatchAnimatorUtils",
                                            "competitor matching animator start"
                                    )
                                }
                            }
                    )
                }

        // Starts at time zero together with the start background and the matching loop, sliding
        // both containers in over 380ms.
        val userInfoEnterAnimator =
                createSelfAndCompetitorEnterAnimator(
                        selfUserInfoContainer,
                        competitorMatchingUserInfoContainer
                )
                        .apply {
                            addListener(
                                    object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator?) {
                                            LogUtils.info(
                                                    "PKMatchAnimatorUtils",
                                                    "user info enter animator end"
                                            )
                                        }

                                        override fun onAnimationStart(animation: Animator?) {
                                            LogUtils.info(
                                                    "PKMatchAnimatorUtils",
                                                    "user info enter animator start"
                                            )
                                        }
                                    }
                            )
                        }

        val vsAnimator =
                createVsAnimator(vsLottieView).apply {
                    // Set gone at build time so the VS view stays hidden until this animator
                    // starts; the listener brings it in on start and sets it gone again at the
                    // end.
                    vsLottieView.setVisibleOrGone(false)
                    addListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator?) {
                                    LogUtils.info("PKMatchAnimatorUtils", "show vs animator start")
                                    vsLottieView.setVisibleOrGone()
                                }

                                override fun onAnimationEnd(
                                    animation: Animator?,
                                    isReverse: Boolean
                                ) {
                                    AppLogger.log(
                                            "PKMatchAnimatorUtils",
                                            "vsLottieView end"
                                    )
                                    LogUtils.info("PKMatchAnimatorUtils", "show vs animator end")
                                    vsLottieView.setVisibleOrGone(false)
                                }
                            }
                    )
                }

        // The competitor container goes in the selfUserInfoContainer slot, so the matching
        // container is replaced by the competitor one.
        val competitorMatchedAnimator =
                createCompetitorMatchedAnimator(
                        competitorUserInfoContainer,
                        competitorMatchingUserInfoContainer,
                        competitorMatchedAnimatorEndBlock
                )
                        .apply {
                            addListener(
                                    object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator?) {
                                            LogUtils.info(
                                                    "PKMatchAnimatorUtils",
                                                    "competitor matched animator end"
                                            )
                                        }

                                        override fun onAnimationStart(animation: Animator?) {
                                            LogUtils.info(
                                                    "PKMatchAnimatorUtils",
                                                    "competitor matched animator start"
                                            )
                                        }
                                    }
                            )
                        }

        val finalEndAnimator =
                createFindAnimator(bgLottieViewList[2]).apply {
                    addListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator?) {
                                    LogUtils.info("PKMatchAnimatorUtils", "end bg animator end")
                                }

                                override fun onAnimationStart(animation: Animator?) {
                                    LogUtils.info("PKMatchAnimatorUtils", "end bg animator start")
                                    // The loop view is set gone as the end background starts, so
                                    // only the third view shows from here on.
                                    bgLottieViewList[1].setVisibleOrGone(false)
                                }
                            }
                    )
                }

        val userInfoExitAnimator =
                createSelfAndCompetitorExitAnimator(
                        selfUserInfoContainer,
                        competitorUserInfoContainer
                )
                        .apply {
                            // Inside the set this delay counts from the end of
                            // competitorMatchedAnimator, holding the matched state for 2100ms
                            // before the 340ms exit. Example: with a matching duration of 1000,
                            // the swap runs from 1380ms to 1530ms and the exit from 3630ms to
                            // 3970ms.
                            startDelay = 3 * 700L
                            addListener(
                                    object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator?) {
                                            LogUtils.info(
                                                    "PKMatchAnimatorUtils",
                                                    "user info exit animator end"
                                            )
                                        }

                                        override fun onAnimationStart(animation: Animator?) {
                                            LogUtils.info(
                                                    "PKMatchAnimatorUtils",
                                                    "user info exit animator start"
                                            )
                                        }
                                    }
                            )
                        }

        // The background track and the user info track start together; each plays its stages in order.
        val allAnimator =
                AnimatorSet().apply {
                    // These three animators share start time zero.
                    play(startBgAnimator)
                            .with(userInfoEnterAnimator)
                            .with(competitorMatchingAnimator)
                    // VS and the matched swap start together; the sequence below places that
                    // moment at the end of the matching loop.
                    play(competitorMatchedAnimator).with(vsAnimator)
                    // Background track: start, loop and end, in that order. The AnimatorSet keeps
                    // one node per animator, so these links add to those made by play above
                    // instead of duplicating startBgAnimator.
                    playSequentially(startBgAnimator, matchLoopAnimator, finalEndAnimator)
                    // The user-info track follows the matching loop rather than the enter slide.
                    // The loop runs for 380ms plus the matching duration, so with a non-negative
                    // duration it ends no earlier than the slide.
                    playSequentially(
                            competitorMatchingAnimator,
                            competitorMatchedAnimator,
                            userInfoExitAnimator
                    )
                }
        // The two tracks are not linked to each other, so which one ends first depends on
        // competitorMatchingDuration and on the lengths of the start and end backgrounds.
        return allAnimator
    }
}
