/*
 * Shows one page of a two-column interest grid during a first-run guide and drives its entry and
 * exit animations. The list shown is chosen from the view model's age map by the current page
 * index, and items already flagged as checked are added to the shared selection. Whether the
 * interest list is non-empty decides the guide's finished flag, and the finish state decides
 * whether the adapter's items can be clicked. The exit fade hands control back by setting the
 * guide step once the root fade ends.
 */
package com.bytedance.mivezo.home.noviceguide

import com.bytedance.common.utility.UIUtils
import com.bytedance.ultraman.home.noviceguide.GuideStateListener
import com.bytedance.ultraman.home.noviceguide.NoviceGuideAnimatable
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.mivezo.home.R
import com.bytedance.ultraman.home.ui.viewmodel.NoviceGuideViewModel
import com.bytedance.mivezo.home.uitls.NewUserTrackHelper
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.utils.observeNonNull
import com.bytedance.mivezo.uikits.utils.observeNullable
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.modifyMarginParams

class NoviceGuideInterestFragment : KyBaseFragment(), NoviceGuideAnimatable, GuideStateListener {

    /**
     * Resolved on first access from the parent fragment; with no locking, it should only be
     * touched from the main thread.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { NoviceGuideViewModel.obtain(parentFragment as KyBaseFragment) }

    /**
     * Built on first use so it receives the same view model instance.
     */
    private val adapterLazy = lazyValue { NoviceGuideInterestAdapter(viewModelLazy.value) }

    /**
     * Each cell gets 7.5dp on both sides, so two neighbouring columns are 15dp apart and the outer
     * edges keep 7.5dp; 16dp separates rows.
     */
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = 7.5.dpToPx()
            outRect.right = 7.5.dpToPx()
            outRect.bottom = 16.dpToPx()
        }
    }

    private val viewModel by viewModelLazy

    private val adapter by adapterLazy

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = GridLayoutManager(it.context, 2)
            it.adapter = adapter
            it.addItemDecoration(itemDecoration)
        }
        // Records the page-show event each time the callback reports the page as visible.
        addVisibilityCallback {
            if (it) NewUserTrackHelper.trackInterestPageShow()
        }
    }

    override fun onPostViewCreated() {
        // Looks up the list for the current page index; if the map, the entry or its list is null,
        // the adapter and selection stay unchanged. Items with checkType 1 and a non-null
        // categoryId are added to the selection.
        observeNonNull(viewModel.ageMapLiveData) { response ->
            response.categoryAgeMapInfo?.get(viewModel.pageIndexLiveData.value)?.list?.also { list ->
                adapter.setData(list)
                // 初始化已选择的兴趣点
                (0 until list.size)
                    .filter { list[it].checkType == 1 }
                    .mapNotNull { list[it].categoryId }
                    .forEach {
                        viewModel.selectedInterests.add(it)
                    }
            }
        }

        // A null or empty list clears the finished flag, and any other list sets it.
        observeNullable(viewModel.interestListLiveData) { interestList ->
            viewModel.finishedLiveData.value = !interestList.isNullOrEmpty()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_novice_guide_interest_layout, container, false)
    }

    override fun onViewInit(view: View) {
        super.onViewInit(view)
        val heightPx = context?.let {
            UIUtils.getScreenHeight(it)
        }
        val widthPx = context?.let {
            UIUtils.getScreenWidth(it)
        }
        // 按屏幕比例调整底部区域高度和列表底部间距
        if (heightPx != null && widthPx != null && heightPx * 16.0 >= widthPx * 8.9) {
            requireView().findViewById<View>(R.id.bottom_card_guide_layout).modifyLayoutParams {
                height = 34.dpToPx()
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_view).modifyMarginParams {
                bottomMargin = 92.dpToPx()
            }
        }

        setupRecyclerView()
    }

    /**
     * The root and the list fade to transparent in parallel over 100ms each with a linear curve.
     */
    override fun playAnimation() {
        val animCommonInterpolator = LinearInterpolator()
        val durationNormalShortView = 100L
        val rootAnimWrapper = requireView().findViewById<LinearLayout>(R.id.llk_novice_guide_interest_root_view)
        val rootAlphaAnim = ObjectAnimator.ofFloat(
            rootAnimWrapper, "alpha", 1f, 0f
        ).apply {
            duration = durationNormalShortView
            interpolator = animCommonInterpolator
        }
        // Only the root fade moves the guide to step 3, so the step changes after the page is
        // fully faded.
        rootAlphaAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // 动画结束后切换引导步骤
                viewModel.stepLiveData.value = 3
            }
        })
        rootAlphaAnim.start()

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)

        // 列表透明度
        ObjectAnimator.ofFloat(
            recyclerView, "alpha", 1f, 0f
        ).apply {
            duration = durationNormalShortView
            interpolator = animCommonInterpolator
        }.start()
    }

    override fun appearFragmentAnimation(animFinishedAction: (() -> Unit)?) {
        val pathInterpolator = PathInterpolatorCompat.create(
            0.42f, 0f, 0.58f, 1f
        )
        //上浮 500ms
        val rootAnimWrapper = requireView().findViewById<LinearLayout>(R.id.llk_novice_guide_interest_root_view)
        val durationFadeInAnim = 500L
        // These offsets are raw pixels, not dp: the root rises 92px over 500ms while its alpha
        // goes 0 to 1 over 380ms.
        val rootXAnim = ObjectAnimator.ofFloat(
            rootAnimWrapper, "translationY", 92f, 0f
        ).apply {
            duration = durationFadeInAnim
        }
        // 透明度 380ms
        val durationAlhaAnim = 380L
        val rootAlphaSAnim = ObjectAnimator.ofFloat(
            rootAnimWrapper, "alpha", 0f, 1f
        ).apply {
            duration = durationAlhaAnim
        }

        with(AnimatorSet()) {
            playTogether(rootXAnim, rootAlphaSAnim)

            //渐入一起播放，带 130ms 的延时
            startDelay = 130L
            // Setting the interpolator on the set applies the same ease-in-out curve to each child
            // animator.
            interpolator = pathInterpolator
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The set runs 130ms plus 500ms. That is longer than the list's 130ms plus
                    // 300ms, so the callback fires after both entry animations have finished.
                    animFinishedAction?.invoke()
                }
            })
            start()
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)

        // recycler view位移
        val tranDurationCard = 300L
        val tranDistanceValue = 68f
        val transAlphaNewValue = 0.1f
        val alphaDurationCard = 200L
        // The list starts 68px lower and at 0.1 alpha, then settles over 300ms while the alpha
        // finishes in 200ms.
        val transYAnim = ObjectAnimator.ofFloat(
            recyclerView, "translationY", tranDistanceValue, 0f
        ).apply {
            duration = tranDurationCard
        }
        val alphaAnim = ObjectAnimator.ofFloat(
            recyclerView, "alpha", transAlphaNewValue, 1f
        ).apply {
            duration = alphaDurationCard
        }

        with(AnimatorSet()) {
            playTogether(transYAnim, alphaAnim)
            //渐入一起播放，带 130ms 的延时
            startDelay = 130L
            interpolator = pathInterpolator
            start()
        }
    }

    override fun onFinishStateChanged(isFinished: Boolean) {
        // Items become clickable only while the guide reports itself finished.
        adapter.setAllClickable(isFinished)
    }

    companion object
}
