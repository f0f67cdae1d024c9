/*
 * Shows a looping Lottie loading animation during the novice guide flow. onCreateView inflates the
 * layout. onViewCreated turns on dark status-bar text, sizes the Lottie view from the screen width
 * and logs a page show each time the fragment becomes visible; onDestroyView tears that status-bar
 * setup down. appearFragmentAnimation and playAnimation need onViewCreated to have run first,
 * since lottieView stays null until then. Every method first passes its arguments to
 * PatchProxy.proxy and returns early, or returns the proxy's result, when isSupported is true.
 */
package com.bytedance.ultraman.home.noviceguide

import com.bytedance.common.utility.UIUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.home.ui.fragment.BackInterceptor
import com.bytedance.mivezo.home.uitls.NewUserTrackHelper
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.gyf.barlibrary.ImmersionBar
import com.ss.android.ugc.aweme.base.utils.UnitUtils

/**
 * 引导流程中提供一个 loading 动画
 */
class NoviceGuideLoadingFragment : KyBaseFragment(), NoviceGuideAnimatable, BackInterceptor {
    /**
     * Null until onViewCreated finds it, so the safe calls below do nothing before then.
     */
    private var lottieView: LottieAnimationView? = null

    /**
     * Restarts the view with whatever clip and frame range it currently holds.
     */
    override fun playAnimation() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 4970).isSupported) return
        lottieView?.playAnimation()
    }

    override fun appearFragmentAnimation(onEnd: (() -> Unit)?) {
        if (PatchProxy.proxy(arrayOf(onEnd), this, changeQuickRedirect, false, 4963).isSupported) return
        lottieView?.let { lottie ->
            lottie.setAnimation("novice_guide_loading.json")
            lottie.setImageAssetsFolder("ky_novice_guide_loading_lottie_images/")
            // The entry pass plays frames 0–153 once; after it ends, the range narrows to 33–153
            // and repeats, so frames 0–32 appear only on entry.
            lottie.setMinAndMaxFrame(0, 153)
            lottie.playAnimation()
            lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 4960).isSupported) return
                    super.onAnimationEnd(animation)
                    // The caller's callback fires when the entry pass ends, before the loop
                    // starts.
                    onEnd?.invoke()
                    // 入场段播完后循环播放后半段
                    lottie.setMinAndMaxFrame(33, 153)
                    lottie.repeatCount = LottieDrawable.INFINITE
                    lottie.playAnimation()
                }
            })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 4965).isSupported) return
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 4967).isSupported) return
        super.onDestroyView()

        // Pairs with the ImmersionBar init in onViewCreated, which uses the same activity and
        // fragment.
        ImmersionBar.with(context as Activity, this).destroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val redirectTarget = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 4969)
        if (redirectTarget.isSupported) {
            return redirectTarget.result as View?
        }
        return inflater.inflate(R.layout.fragment_novice_guide_loading_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 4966).isSupported) return
        super.onViewCreated(view, savedInstanceState)

        ImmersionBar.with(context as Activity, this).statusBarDarkFont(true).init()
        lottieView = view.findViewById(R.id.lottie_view)
        // The width is the screen width minus 83dp on each side; for example, 1080px at density 3
        // gives 1080 − 2×249 = 582px.
        val screenWidth = context?.run {
            UIUtils.getScreenWidth(this) - UnitUtils.dp2px(83.0) * 2
        }
        val animWidthHeightRatio = 1.5761905f
        // The height is the width times the ratio, so 582 × 1.5761905 ≈ 917.3, truncated to 917px.
        val screenHeight = screenWidth?.times(animWidthHeightRatio)?.toInt()
        val layoutParams = lottieView?.layoutParams
        // With no context both values are null, and the view keeps its inflated size.
        if (screenWidth != null && screenHeight != null) {
            layoutParams?.width = screenWidth
            layoutParams?.height = screenHeight
        }
        lottieView?.layoutParams = layoutParams
        // The callback gets the new visibility; only a change to visible is tracked.
        addVisibilityCallback {
            if (it) {
                NewUserTrackHelper.trackCustomizedPageShow()
            }
        }
    }

    override fun interceptBack(activity: FragmentActivity): Boolean {
        val redirectTarget = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 4968)
        // Back presses here close the whole activity, and returning true marks the press as
        // consumed.
        return if (redirectTarget.isSupported) redirectTarget.result as Boolean else {
            activity.finish()
            true
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
