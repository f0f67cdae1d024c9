/*
 * Decides when to show the wiki guide and drives its Lottie animation and tip popups.
 * playGuideAnimation is the entry point: it backs off when the secondary ShowPriorityManager is
 * already showing a peer-level popup. Otherwise it plays the intro once per calendar date, shows
 * the primary tip only on the first guide ever, records the date and then switches to an endless
 * loop segment. The first-time flag and last guide date live in the KevaRepos store under
 * is_wiki_guide_first_time and wiki_guide_date. Both popups are built on DialogController, kept in
 * fields and handed to ShowPriorityManager.secondary after showing.
 */
package com.bytedance.mivezo.home.uitls

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.generalcard.api.KnowledgeCardTodayClickServiceProxy
import com.bytedance.mivezo.generalcard.card.wikiask.WikiAskGuideHelper
import com.bytedance.mivezo.uikits.DialogController
import com.bytedance.ultraman.utils.DateUtils
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.ultraman.utils.TimeFormatter
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.mivezo.utils.priority.PriorityLevels
import com.bytedance.mivezo.utils.priority.ShowPriorityManager

object WikiGuideHelper {
    /**
     * Passed to every PatchProxy.proxy call; a supported result replaces or skips the method body.
     */
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

    /**
     * Starts as false, while wikiGuideEvent holds no value until something posts to it.
     */
    val wikiGuideVisible = MutableLiveData<Boolean>(false)

    val wikiGuideEvent = MutableLiveData<Boolean>()

    /**
     * Overwritten by each showPrimaryPopup call; targetTipPopup plays the same role for
     * showSecondaryPopup.
     */
    private var activityTipPopup: DialogController? = null

    private var targetTipPopup: DialogController? = null

    /**
     * Reads the first-time flag, which defaults to true, and stores false when it is still true,
     * so only the first call ever returns true and each call consumes it.
     */
    private fun isFirstTimeGuide(): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            quickRedirect,
            false,
            5237
        )
        if (!patchProxyResult.isSupported) {
            val isFirst = KevaRepos.getKyRepo()
                .getBoolean("is_wiki_guide_first_time", true)
            if (isFirst) {
                KevaRepos.getKyRepo().storeBoolean("is_wiki_guide_first_time", false)
            }
            return isFirst
        }
        return patchProxyResult.result as Boolean
    }

    /**
     * Stores the date part of the current time in the form shouldShowGuide compares against, so
     * the guide stays suppressed for the rest of that date.
     */
    private fun saveGuideDate() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 5245)
                .isSupported
        ) {
            KevaRepos.getKyRepo()
                .storeString(
                    "wiki_guide_date",
                    DateUtils.getDatePart(TimeFormatter.toSeconds(System.currentTimeMillis()).toString())
                )
        }
    }

    fun shouldShowGuide(): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            quickRedirect,
            false,
            5241
        )
        if (!patchProxyResult.isSupported) {
            // Example: if the guide ran earlier today the dates match and this returns false; on a
            // later date they differ and, unless today's knowledge card was clicked, it returns
            // true.
            return DateUtils.getDatePart(TimeFormatter.toSeconds(System.currentTimeMillis()).toString()) != KevaRepos.getKyRepo()
                .getString("wiki_guide_date", "") && !KnowledgeCardTodayClickServiceProxy.hasClickTodayKnowledgeCard()
        }
        return patchProxyResult.result as Boolean
    }

    fun playLoopAnimation(lottieView: LottieAnimationView) {
        if (!PatchProxy.proxy(arrayOf<Any?>(lottieView), this, quickRedirect, false, 5238)
                .isSupported
        ) {
            // Frames 164 to 328 follow the intro's 0 to 163, so the loop continues where the intro
            // stops.
            lottieView.setMinAndMaxFrame(164, 328)
            lottieView.setRepeatCount(LottieDrawable.INFINITE)
            lottieView.playAnimation()
        }
    }

    fun playGuideAnimation(lottieView: LottieAnimationView, ctx: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(lottieView, ctx), this, quickRedirect, false, 5244)
                .isSupported
        ) return
        // showSecondaryPopup registers its tip at bottomPopupPeerLevel, so a visible secondary tip
        // blocks this guide.
        val primaryPopup = ShowPriorityManager.secondary.getShowing()
        if (primaryPopup != null && primaryPopup.getPriority() == PriorityLevels.bottomPopupPeerLevel) {
            // A peer-level popup is already showing, so the wiki guide is skipped.
            WikiAskGuideHelper.guideShown = true
        } else {
            if (shouldShowGuide()) {
                // The primary tip appears only on the first guide ever; later dates replay just
                // the animation.
                if (isFirstTimeGuide()) {
                    showPrimaryPopup(ctx, lottieView)
                }
                // The intro plays once, and saveGuideDate runs right after it starts, so
                // shouldShowGuide turns false even if the animation never finishes.
                lottieView.setMinAndMaxFrame(0, 163)
                lottieView.setRepeatCount(0)
                lottieView.playAnimation()
                saveGuideDate()
                // The listener removes itself after starting the loop, so it acts only on the
                // intro's end.
                lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (!PatchProxy.proxy(
                                arrayOf<Any?>(animation),
                                this,
                                WikiGuideHelper.quickRedirect,
                                false,
                                5236
                            ).isSupported
                        ) {
                            playLoopAnimation(lottieView)
                            lottieView.removeAnimatorListener(this)
                        }
                    }
                })
            }
        }
    }

    @SuppressLint("InflateParams")
    fun showPrimaryPopup(ctx: Activity, target: View) {
        if (PatchProxy.proxy(arrayOf<Any>(ctx, target), this, quickRedirect, false, 5239)
                .isSupported
        ) return
        // Builds a dimmed, non-cancelable tip at bottomPopupLevel that times out after 5000 ms or
        // closes on an outside touch, shifted 19 dp by offsetY.
        val popup = DialogController()
        popup.fullScreen = false
        popup.anchorView =
            LayoutInflater.from(ctx).inflate(2131558547, null, false)
        popup.timeoutMillis = 5000
        popup.cancelable = false
        popup.canceledOnTouchOutside = true
        popup.gravity = getColorById(2131099718)
        popup.animationStyle = getColorById(2131099864)
        popup.animationDurationMillis = 800
        popup.priority = PriorityLevels.bottomPopupLevel
        popup.targetView = target
        popup.dimmed = true
        popup.offsetY = -DensityUtils.dpToPx(19)
        // The shown controller then goes to the secondary manager, the same one playGuideAnimation
        // queries through getShowing.
        activityTipPopup = popup.show(ctx)
        ShowPriorityManager.secondary.tryShow3(activityTipPopup!!)
    }

    @SuppressLint("InflateParams")
    fun showSecondaryPopup(ctx: Activity, target: View) {
        if (PatchProxy.proxy(arrayOf<Any>(ctx, target), this, quickRedirect, false, 5242)
                .isSupported
        ) return
        // Builds an undimmed tip at bottomPopupPeerLevel, the level playGuideAnimation treats as
        // blocking; it times out after 5000 ms and ignores outside touches.
        val popup = DialogController()
        popup.fullScreen = false
        popup.anchorView =
            LayoutInflater.from(ctx).inflate(2131558546, null, false)
        popup.timeoutMillis = 5000
        popup.cancelable = false
        popup.canceledOnTouchOutside = false
        popup.animationStyle = getColorById(2131099689)
        popup.animationDurationMillis = 800
        popup.priority = PriorityLevels.bottomPopupPeerLevel
        popup.targetView = target
        popup.dimmed = false
        // Place the tip to the left of and above the target view.
        popup.arrowOffset = DensityUtils.dpToPx(170).toFloat()
        popup.offsetX = -DensityUtils.dpToPx(173)
        popup.offsetY = -DensityUtils.dpToPx(15)
        targetTipPopup = popup.show(ctx)
        ShowPriorityManager.secondary.tryShow3(targetTipPopup!!)
    }
}
