package com.bytedance.mivezo.home.noviceguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.mivezo.basemodel.UpdateUserRequest
import com.bytedance.mivezo.common_feed.actionapi.TeenNoviceActionApi
import com.bytedance.mivezo.home.R
import com.bytedance.mivezo.home.uitls.NewUserTrackHelper
import com.bytedance.mivezo.home.uitls.NoviceGuideLoader
import com.bytedance.ultraman.home.noviceguide.GuideStateListener
import com.bytedance.ultraman.home.noviceguide.NoviceGuideAnimatable
import com.bytedance.ultraman.home.noviceguide.NoviceGuideLoadingFragment
import com.bytedance.ultraman.home.noviceguide.NoviceGuideStore
import com.bytedance.ultraman.home.ui.MainActivity
import com.bytedance.ultraman.home.ui.fragment.BackInterceptor
import com.bytedance.ultraman.home.ui.viewmodel.MainViewModel
import com.bytedance.ultraman.home.ui.viewmodel.NoviceGuideViewModel
import com.bytedance.ultraman.home.ui.widget.GuideViewPager
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Hosts the first-run guide: the age page, the interest page and the loading page, in a pager
 * that only the guide's steps move. Step 1 is the age page, 2 the interests, 3 the loading page;
 * when the loading animation has played, the chosen age and interests go to the server and the
 * main fragment takes over.
 */
class NoviceGuidePagerFragment : KyBaseFragment(), BackInterceptor {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { NoviceGuideViewModel.obtain(this) }

    private val loader = NoviceGuideLoader()

    private var adapter: GuidePagerAdapter? = null

    private var pager: GuideViewPager? = null

    private var nextButton: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_fragment_guide_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loader.loadData()
        adapter = GuidePagerAdapter.Builder()
            .addPage(PAGE_AGE) { NoviceGuideAgeFragment() }
            .addPage(PAGE_INTEREST) { NoviceGuideInterestFragment() }
            .addPage(PAGE_LOADING) { NoviceGuideLoadingFragment() }
            .build(childFragmentManager)
        pager = view.findViewById<GuideViewPager>(R.id.guide_view_pager).apply {
            setScrollEnabled(false)
            offscreenPageLimit = 2
            adapter = this@NoviceGuidePagerFragment.adapter
        }
        nextButton = view.findViewById<TextView>(R.id.guide_next_button).apply {
            isEnabled = false
            setOnClickListener { onNextClick() }
        }
        viewModel.stepLiveData.observe(viewLifecycleOwner) { step -> showStep(step ?: 0) }
        viewModel.pageIndexLiveData.observe(viewLifecycleOwner) { updateNextButton() }
        viewModel.finishedLiveData.observe(viewLifecycleOwner) { updateNextButton() }
        viewModel.stepLiveData.value = 1
        // The guide is ready: the cover that hid its preparation goes.
        MainViewModel.obtain(requireActivity()).stateLiveData.value = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loader.dispose()
    }

    private fun currentStep(): Int = viewModel.stepLiveData.value ?: 1

    private fun showStep(step: Int) {
        val position = (step - 1).coerceIn(0, PAGE_COUNT - 1)
        pager?.setCurrentPage(position, false)
        if (position == 1) {
            publishAgeMap()
        }
        nextButton?.visibility = if (position < PAGE_COUNT - 1) View.VISIBLE else View.GONE
        nextButton?.setText(if (position == 0) R.string.home_novice_guide_next else R.string.home_novice_guide_start)
        updateNextButton()
        // The page's own view may not exist yet on the first step; the post runs after layout.
        pager?.post { appearPage(position) }
    }

    /** Hands the interest lists to the interest page, once the server's answer is in. */
    private fun publishAgeMap() {
        val data = loader.ageMapResponse?.data
        if (data != null) {
            viewModel.ageMapLiveData.value = data
        } else {
            pager?.postDelayed({ publishAgeMap() }, 200)
        }
    }

    private fun appearPage(position: Int) {
        val page = pageAt(position) ?: return
        (page as? NoviceGuideAnimatable)?.appearFragmentAnimation {
            if (position == PAGE_COUNT - 1) finishGuide()
        }
        (page as? GuideStateListener)?.onFinishStateChanged(true)
    }

    private fun pageAt(position: Int): Fragment? {
        return childFragmentManager.fragments.firstOrNull {
            it.isAdded && it.view != null && when (position) {
                0 -> it is NoviceGuideAgeFragment
                1 -> it is NoviceGuideInterestFragment
                else -> it is NoviceGuideLoadingFragment
            }
        }
    }

    private fun updateNextButton() {
        nextButton?.isEnabled = when (currentStep()) {
            1 -> viewModel.pageIndexLiveData.value != null
            2 -> viewModel.finishedLiveData.value == true
            else -> false
        }
    }

    private fun onNextClick() {
        val position = currentStep() - 1
        val page = pageAt(position) ?: return
        if (position == 0) {
            NewUserTrackHelper.trackAgePageNextClick(referrerTrackNode())
        } else {
            NewUserTrackHelper.trackInterestPageStartClick(referrerTrackNode())
        }
        nextButton?.isEnabled = false
        (page as? GuideStateListener)?.onFinishStateChanged(false)
        // Each page fades out and then moves the step on itself.
        (page as? NoviceGuideAnimatable)?.playAnimation()
    }

    private fun finishGuide() {
        val request = UpdateUserRequest(
            ageType = viewModel.pageIndexLiveData.value,
            categoryIds = viewModel.interestListLiveData.value ?: viewModel.selectedInterests.toList()
        )
        TeenNoviceActionApi.updateUser2(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { it.printStackTrace() })
        NoviceGuideStore.setFinished(true)
        (activity as? MainActivity)?.hideGuideAndShowMainFragment()
    }

    override fun interceptBack(activity: FragmentActivity): Boolean {
        val page = pageAt(currentStep() - 1)
        if (page is BackInterceptor) {
            return page.interceptBack(activity)
        }
        activity.finish()
        return true
    }

    companion object {
        private const val PAGE_AGE = "age"
        private const val PAGE_INTEREST = "interest"
        private const val PAGE_LOADING = "loading"
        private const val PAGE_COUNT = 3
    }
}
