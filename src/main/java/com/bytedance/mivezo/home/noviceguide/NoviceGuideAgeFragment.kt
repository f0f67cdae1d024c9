/*
 * Shows the age-choice page of a novice guide, with three card containers (white, blue and red). A
 * click on a card swaps the baby, kid and teen icons between selected and unselected drawables,
 * shows one matching marker, and writes 1, 2 or 3 to pageIndexLiveData on the shared
 * NoviceGuideViewModel. onViewCreated sets a dark status-bar font, sizes the guide area and cards
 * to the screen, then wires the clicks; onDestroyView releases the status-bar setup. The host
 * drives the rest: appearFragmentAnimation brings the texts in, onFinishStateChanged decides
 * whether the cards take clicks, and playAnimation fades the texts out and then sets stepLiveData
 * to 2. Each method of the class first calls PatchProxy.proxy with its own number, and when the
 * result is supported it returns that result, or just returns, instead of running its body.
 */
package com.bytedance.mivezo.home.noviceguide

import com.bytedance.common.utility.UIUtils
import com.bytedance.ultraman.home.noviceguide.GuideStateListener
import com.bytedance.ultraman.home.noviceguide.NoviceGuideAnimatable
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.home.R
import com.bytedance.ultraman.home.ui.fragment.BackInterceptor
import com.bytedance.ultraman.home.ui.viewmodel.NoviceGuideViewModel
import com.bytedance.mivezo.home.uitls.NewUserTrackHelper
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.getDrawableById
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.gyf.barlibrary.ImmersionBar
import com.ss.android.ugc.aweme.base.utils.DimensionUtils

class NoviceGuideAgeFragment : KyBaseFragment(), NoviceGuideAnimatable, GuideStateListener,
    BackInterceptor {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Resolved only on first use, through NoviceGuideViewModel.obtain on the parent fragment. The
     * parent must be a KyBaseFragment or the cast throws. LazyThreadSafetyMode.NONE skips locking,
     * so the first read has to come from a single thread; here that is the main thread, through
     * getViewModel.
     */
    private val viewModelLazy: Lazy<NoviceGuideViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect, false, 4898
        )
        if (result.isSupported) {
            return@lazy result.result as NoviceGuideViewModel
        }
        NoviceGuideViewModel.obtain(parentFragment as KyBaseFragment)
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4907).isSupported) {
            return
        }
        super.onDestroyView()
        // Releases the ImmersionBar set up for this fragment in onViewCreated; context must still
        // be an Activity at this point.
        ImmersionBar.with(context as Activity, this).destroy()
    }

    /**
     * Fades the title and subtitle from opaque to transparent, each over 100 ms with a linear
     * curve. Only the title animator has an end listener, so the step change hangs on the title
     * fade alone.
     */
    override fun playAnimation() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4910).isSupported) {
            return
        }
        val linearInterpolator = LinearInterpolator()
        val animator =
            ObjectAnimator.ofFloat(view?.findViewById<LinearLayout>(R.id.noviceAgeTitle), "alpha", *floatArrayOf(1F, 0F))
                .apply {
                    duration = 100L
                    interpolator = linearInterpolator
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (PatchProxy.proxy(
                                    arrayOf<Any?>(animation),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    4892
                                ).isSupported
                            ) {
                                return
                            }
                            super.onAnimationEnd(animation)
                            // Runs once the 100 ms title fade has finished, so observers of
                            // stepLiveData move on only after this page's title has disappeared.
                            getViewModel().stepLiveData.value = 2
                        }

                    })
                }
        animator.start()

        // Started right after the title fade with the same duration and interpolator, so the two
        // texts vanish together.
        ObjectAnimator.ofFloat(view?.findViewById<LinearLayout>(R.id.noviceAgeSubtitle), "alpha", *floatArrayOf(1F, 0F))
            .apply {
                duration = 100L
                interpolator = linearInterpolator
            }.start()
    }

    /**
     * Sizes the guide area and the three cards from the screen size, then registers the visibility
     * callback. It calls requireView(), so it must run only after onCreateView has returned a
     * view.
     */
    private fun adjustLayoutSizes() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4899).isSupported) {
            return
        }
        val screenWidth = context?.let {
            UIUtils.getScreenWidth(it)
        }
        val screenHeight = context?.let {
            UIUtils.getScreenHeight(it)
        }
        // Skipped when there is no context. The test 16·w ≥ 8.9·h means w/h ≥ about 0.556. A
        // 1080×1920 screen gives 17280 ≥ 17088, so the guide is set to 34dp. A 1080×2340 screen
        // gives 17280 < 20826 and keeps the layout height.
        if (screenWidth != null && screenHeight != null) {
            // Wide screens get a shorter guide area
            if (screenWidth * 16.0 >= screenHeight * 8.9) {
                requireView().findViewById<View>(R.id.noviceAgeGuide).modifyLayoutParams {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(this),
                            this@NoviceGuideAgeFragment,
                            changeQuickRedirect,
                            false,
                            4893
                        ).isSupported
                    ) {
                        return@modifyLayoutParams
                    }
                    height = 34.dpToPx()
                }
            }
        }
        // Card width is the screen width less 24dp on each side. For example, if dip2Px(24.0)
        // gives 72, a 1080 screen yields 1080 − 144 = 936. The height below is then 936 ×
        // 0.34862384 ≈ 326.31, which toInt truncates to 326.
        val imageWidth = context?.let {
            val screenWidth = UIUtils.getScreenWidth(it)
            screenWidth - DimensionUtils.dip2Px(24.0) * 2
        }
        // Containers keep the aspect ratio of their card images
        val imageHeight = imageWidth?.times(0.34862384F)?.toInt()

        // All three card containers get the same width and height. Without a context both sizes
        // are null, and the existing params are written back unchanged.
        val whiteContainerParams =
            requireView().findViewById<FrameLayout>(R.id.noviceAgeGuideWhiteContainer)?.layoutParams
        if (imageWidth != null && imageHeight != null) {
            whiteContainerParams?.width = imageWidth
            whiteContainerParams?.height = imageHeight
        }
        requireView().findViewById<FrameLayout>(R.id.noviceAgeGuideWhiteContainer)?.layoutParams = whiteContainerParams

        val blueContainerParams =
            requireView().findViewById<FrameLayout>(R.id.noviceAgeGuideBlueContainer)?.layoutParams
        if (imageWidth != null && imageHeight != null) {
            blueContainerParams?.width = imageWidth
            blueContainerParams?.height = imageHeight
        }
        requireView().findViewById<FrameLayout>(R.id.noviceAgeGuideBlueContainer)?.layoutParams = blueContainerParams

        val redContainerParams =
            requireView().findViewById<FrameLayout>(R.id.noviceAgeGuideRedContainer)?.layoutParams
        if (imageWidth != null && imageHeight != null) {
            redContainerParams?.width = imageWidth
            redContainerParams?.height = imageHeight
        }
        requireView().findViewById<FrameLayout>(R.id.noviceAgeGuideRedContainer)?.layoutParams = redContainerParams

        // Each call with true tracks the choose-age page show, so a page shown again is tracked
        // again; a call with false tracks nothing.
        addVisibilityCallback {
            if (PatchProxy.proxy(
                    arrayOf<Any?>((if (it) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    4894
                ).isSupported
            ) {
                return@addVisibilityCallback
            }
            if (it) {
                NewUserTrackHelper.trackChooseAgePageShow()
            }
        }
    }

    /**
     * Consumes back by finishing the whole host activity and returning true, instead of popping
     * this fragment.
     */
    override fun interceptBack(activity: FragmentActivity): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 4908)
        if (result.isSupported) {
            return result.result as Boolean
        }
        activity.finish()

        return true
    }
    /**
     * After a 130 ms delay, the title moves from 92 px below its place to 0 over 500 ms while
     * fading in over 380 ms. The subtitle moves from 68 px over 300 ms while its alpha goes from
     * 0.1 to 1 over 200 ms. Both sets use the ease-in-out curve (0.42, 0, 0.58, 1). Only the title
     * set calls endAction, about 130 + 500 = 630 ms after start. When PatchProxy handles the call,
     * this code never invokes endAction.
     */
    override fun appearFragmentAnimation(endAction: (() -> Unit)?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(endAction),
                this,
                changeQuickRedirect,
                false,
                4903
            ).isSupported
        ) {
            val interpolator = PathInterpolatorCompat.create(0.42F, 0F, 0.58F, 1F)

            val firstAnimator = ObjectAnimator.ofFloat(
                view?.findViewById<LinearLayout>(R.id.noviceAgeTitle),
                "translationY",
                *floatArrayOf(92F, 0F)
            ).apply {
                duration = 500L
            }

            val firstAlphaAnimator =
                ObjectAnimator.ofFloat(view?.findViewById<LinearLayout>(R.id.noviceAgeTitle), "alpha", *floatArrayOf(0F, 1F))
                    .apply {
                        duration = 380L
                    }

            AnimatorSet().apply {
                playTogether(firstAnimator, firstAlphaAnimator)
                startDelay = 130L
                // Setting the interpolator on the AnimatorSet applies it to every child animator,
                // replacing their defaults.
                this.interpolator = interpolator
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        endAction?.invoke()
                    }
                })
            }.start()

            val secondAnimator = ObjectAnimator.ofFloat(
                view?.findViewById<LinearLayout>(R.id.noviceAgeSubtitle),
                "translationY",
                *floatArrayOf(68F, 0F)
            ).apply {
                duration = 300L
            }
            val secondAlphaAnimator =
                ObjectAnimator.ofFloat(
                    view?.findViewById<LinearLayout>(R.id.noviceAgeSubtitle),
                    "alpha",
                    *floatArrayOf(0.1F, 1F)
                ).apply {
                    duration = 200L
                }
            AnimatorSet().apply {
                playTogether(secondAnimator, secondAlphaAnimator)
                startDelay = 130L
                this.interpolator = interpolator
            }.start()
        }
    }

    /**
     * The cards take clicks only while the host passes true; passing false stops any age choice
     * from being made.
     */
    override fun onFinishStateChanged(isFinish: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (isFinish) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                4906
            ).isSupported
        ) {
            return
        }
        view?.findViewById<FrameLayout>(R.id.noviceAgeGuideWhiteContainer)?.isClickable = isFinish
        view?.findViewById<FrameLayout>(R.id.noviceAgeGuideWhiteContainer)?.isClickable = isFinish
        view?.findViewById<FrameLayout>(R.id.noviceAgeGuideBlueContainer)?.isClickable = isFinish
        view?.findViewById<FrameLayout>(R.id.noviceAgeGuideRedContainer)?.isClickable = isFinish
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                4905
            ).isSupported
        ) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Dark status-bar text for this page; onDestroyView releases it.
        ImmersionBar.with(context as Activity, this).statusBarDarkFont(true).init()
        // Needs the view that onCreateView returned, since it reads requireView().
        adjustLayoutSizes()
        // Each card click marks its own icon as selected and the other two as unselected, and
        // shows only its own marker. It then publishes its page index: white 1, blue 2, red 3.
        // Clicking the same card again rewrites the same values.
        requireView().findViewById<FrameLayout>(R.id.noviceAgeGuideWhiteContainer).setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 4895).isSupported) {
                return@setOnClickListener
            }
            requireView().findViewById<ImageView>(R.id.noviceBabyIcon).background =
                getDrawableById(R.drawable.novice_baby_selected)
            requireView().findViewById<ImageView>(R.id.noviceKidIcon).background =
                getDrawableById(R.drawable.novice_kid_unselected)
            requireView().findViewById<ImageView>(R.id.noviceTeenIcon).background =
                getDrawableById(R.drawable.novice_teen_unselected)

            requireView().findViewById<View>(R.id.noviceBabyChoose).isVisible = true
            requireView().findViewById<View>(R.id.noviceKidChoose).isVisible = false
            requireView().findViewById<View>(R.id.noviceTeenChoose).isVisible = false
            // LiveData.setValue must run on the main thread, and click listeners run there.
            getViewModel().pageIndexLiveData.value = 1
        }

        requireView().findViewById<FrameLayout>(R.id.noviceAgeGuideBlueContainer).setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 4896).isSupported) {
                return@setOnClickListener
            }
            requireView().findViewById<ImageView>(R.id.noviceBabyIcon).background =
                getDrawableById(R.drawable.novice_baby_unselected)
            requireView().findViewById<ImageView>(R.id.noviceKidIcon).background =
                getDrawableById(R.drawable.novice_kid_selected)
            requireView().findViewById<ImageView>(R.id.noviceTeenIcon).background =
                getDrawableById(R.drawable.novice_teen_unselected)

            requireView().findViewById<View>(R.id.noviceBabyChoose).isVisible = false
            requireView().findViewById<View>(R.id.noviceKidChoose).isVisible = true
            requireView().findViewById<View>(R.id.noviceTeenChoose).isVisible = false
            getViewModel().pageIndexLiveData.value = 2
        }

        requireView().findViewById<FrameLayout>(R.id.noviceAgeGuideRedContainer).setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 4897).isSupported) {
                return@setOnClickListener
            }
            requireView().findViewById<ImageView>(R.id.noviceBabyIcon).background =
                getDrawableById(R.drawable.novice_baby_unselected)
            requireView().findViewById<ImageView>(R.id.noviceKidIcon).background =
                getDrawableById(R.drawable.novice_kid_unselected)
            requireView().findViewById<ImageView>(R.id.noviceTeenIcon).background =
                getDrawableById(R.drawable.novice_teen_selected)

            requireView().findViewById<View>(R.id.noviceBabyChoose).isVisible = false
            requireView().findViewById<View>(R.id.noviceKidChoose).isVisible = false
            requireView().findViewById<View>(R.id.noviceTeenChoose).isVisible = true
            getViewModel().pageIndexLiveData.value = 3
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            4909
        )
        return if (result.isSupported) {
            result.result as View
        } else {
            // Inflated without attaching; the fragment manager adds the returned view to the
            // container.
            inflater.inflate(R.layout.home_fragment_guide_age, container, false)
        }
    }

    /**
     * Every view-model read goes through here, so a supported PatchProxy result can replace the
     * lazily obtained model.
     */
    private fun getViewModel(): NoviceGuideViewModel {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4902)
        return if (result.isSupported) {
            result.result as NoviceGuideViewModel
        } else {
            viewModelLazy.value
        }
    }
}
