/*
 * Builds a vertical detail feed from seven fragment components and plays it through one
 * TeenFeedAdapter2. createComponents picks the refresh presenter from the parsed arguments:
 * AlbumFeedPresenter when use_out_model is false and ids exist, otherwise QuickFeedPresenter.
 * onViewCreated creates the adapter and gives the same instance to the selection and playback
 * components before the base view setup runs. The pager and root view that the host interface asks
 * for come from the playback component, while page key, name and item map are always null.
 */
package com.ss.android.ugc.aweme.teen.detailfeed.ui.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.mivezo.common_feed.core.TeenFeedAdapter2
import com.bytedance.mivezo.common_feed.fragment.component.FeedComponentHost
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedHeaderComponent
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedRefreshComponent
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedStatusFragment
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedSupportComponent
import com.bytedance.ultraman.common_feed.helper.FeedAllScreenHelper
import com.bytedance.mivezo.common_feed.helper.FeedPlayerHelper
import com.bytedance.mivezo.common_feed.ui.widget.VerticalViewPager
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPanelConfigViewModel
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.UserUtils
import com.bytedance.ultraman.utils.lazyValue
import com.ss.android.ugc.aweme.teen.detailfeed.controller.DetailFeedBindingComponent
import com.ss.android.ugc.aweme.teen.detailfeed.controller.DetailFeedPlaybackComponent
import com.ss.android.ugc.aweme.teen.detailfeed.controller.DetailFeedSelectionComponent
import com.ss.android.ugc.aweme.teen.detailfeed.presenter.AlbumFeedPresenter
import com.ss.android.ugc.aweme.teen.detailfeed.presenter.QuickFeedPresenter
import com.ss.android.ugc.common.component.fragment.FragmentComponent

class TeenDetailFeedFragment2: KyBaseFragment(), FeedComponentHost {

    /**
     * Kept as fields so bindFeedAdapter can later give an adapter to the same instances registered
     * at keys 4 and 5.
     */
    private val dataComponent = DetailFeedSelectionComponent()
    private val adapterComponent = DetailFeedPlaybackComponent()

    override val viewPager: VerticalViewPager?
        get() = adapterComponent.pagerView

    /**
     * The content view of the current holder, or null when no holder is found.
     */
    override val rootView: View?
        get() = adapterComponent.findCurrentHolder()?.getContentView()

    override val pageKey: String?
        get() = null

    override val pageName: String?
        get() = null

    override val feedItemMap: HashMap<String, FeedPlayerHelper>?
        get() = null

    private val panelConfigModel: TeenFeedPanelConfigViewModel by lazy {
        TeenFeedPanelConfigViewModel.obtain(this)
    }

    /**
     * Declared nullable, so every use below goes through safe calls.
     */
    private val playControlModel: TeenFeedPlayControlViewModel? by lazy {
        TeenFeedPlayControlViewModel.obtain(this)
    }

    /**
     * Parsed lazily from the fragment arguments; null when there are none.
     */
    private val paramsLazy: DetailFeedParams? by lazyValue {
        arguments?.let { UserUtils.parseArguments(it, DetailFeedParams::class.java) }
    }

    override fun createComponents(): SparseArray<FragmentComponent> {
        // Keys 0 to 6 follow the order of the appends.
        return super.createComponents().also {
            it.append(0, TeenFeedHeaderComponent())
            it.append(1, TeenFeedStatusFragment())
            it.append(2, TeenFeedSupportComponent())
            val refreshComponent = TeenFeedRefreshComponent()
            // Compared with true, so null params fall to the else branch.
            if (paramsLazy?.isOutModelEligible() == true) {
                refreshComponent.setPresenter(AlbumFeedPresenter(this))
            } else {
                refreshComponent.setPresenter(QuickFeedPresenter())
            }
            it.append(3, refreshComponent)
            it.append(4, dataComponent)
            it.append(5, adapterComponent)
            it.append(6, DetailFeedBindingComponent())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated so that both components already hold the adapter when
        // the base setup runs.
        bindFeedAdapter()
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment with the time-limit service once the view is set up.
        TimeLimitServiceProxy.observeTimeLimitReach(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_teen_detail_feed, container, false)
    }


    private fun bindFeedAdapter(){
        // getInt yields 0 for a missing key, and null arguments also give 0.
        playControlModel?.quickActionController?.setSceneTypeCompat(arguments?.getInt("tab_type") ?: 0)
        playControlModel?.quickActionController?.setPreloadEnabled(false)
        // Without a context, no adapter is created and neither component receives one.
        context?.let {
            val playerHelper = FeedAllScreenHelper()
            val adapter = TeenFeedAdapter2(it, this, playerHelper)
            adapterComponent.setAdapter(adapter)
            // The same instance is set on both components, so they work on one adapter.
            dataComponent.adapter = adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
