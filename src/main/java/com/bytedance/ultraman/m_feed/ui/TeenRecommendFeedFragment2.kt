/*
 * Builds a vertical video feed for one category from seven fragment components keyed 0 to 6. One
 * TeenFeedComponent and one BaseFeedFragment are shared between component creation and feed setup.
 * onViewCreated wires a TeenFeedAdapter2 into both before calling the base implementation, then
 * records whether the referrer's event_module was all_channel. The host properties read the view
 * pager and the current content view from the BaseFeedFragment. On stop, the fragment clears dedup
 * and preload state for the category and posts a FeedEvent.
 */
package com.bytedance.ultraman.m_feed.ui

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.mivezo.common_feed.core.TeenFeedAdapter2
import com.bytedance.mivezo.common_feed.fragment.component.BaseFeedFragment
import com.bytedance.mivezo.common_feed.fragment.component.FeedComponentHost
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedAccountComponent
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedComponent
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedHeaderComponent
import com.bytedance.ultraman.common_feed.fragment.component.TeenFeedPageComponent
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedRefreshComponent
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedStatusFragment
import com.bytedance.mivezo.common_feed.helper.AwemeDedupFilter
import com.bytedance.ultraman.common_feed.helper.FeedAllScreenHelper
import com.bytedance.mivezo.common_feed.helper.FeedPlayerHelper
import com.bytedance.mivezo.common_feed.recommend.RecommendPreloadCache
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPanelConfigViewModel
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.i_feed.events.FeedEvent
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.ultraman.m_feed.R
import com.bytedance.mivezo.m_feed.presenter.TeenFeedPresenter
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.common_feed.ui.widget.VerticalViewPager
import com.ss.android.ugc.aweme.utils.EventBusHelper
import com.ss.android.ugc.common.component.fragment.FragmentComponent

class TeenRecommendFeedFragment2 : KyBaseFragment(), FeedComponentHost {

    /**
     * The refresh component receives this presenter in createComponents.
     */
    private val feedHelper = TeenFeedPresenter(this)

    private val panelConfigModel by lazy { TeenFeedPanelConfigViewModel.obtain(this) }
    private val playControlModel by lazy { TeenFeedPlayControlViewModel.obtain(this) }
    // 从 all_channel 模块进入时为 true
    private var isAllChannel: Boolean = false

    override val pageName: String?
        get() {
            // The page name is the category id from the arguments, so it is null when no arguments
            // or no id are present.
            return arguments?.getString("category_id")
        }

    override fun onStop() {
        super.onStop()
        arguments?.run {
            // Nothing is cleaned up or posted when the arguments lack a category id.
            getString("category_id")?.let { categoryId ->
                AwemeDedupFilter.removeCategory(categoryId)
                // 通知当前类别的页面已关闭
                EventBusHelper.post(FeedEvent(categoryId, isAllChannel))
                RecommendPreloadCache.removeFeedCache(categoryId)
            }
        }
    }

    private val feedComponent = BaseFeedFragment()

    private fun setupFeed() {
        panelConfigModel?.title = arguments?.getString("category_name")
        // Bundle.getInt yields 0 for a missing tab_type key, and the elvis operator also gives 0
        // when arguments are null.
        playControlModel?.quickActionController?.setSceneTypeCompat(arguments?.getInt("tab_type") ?: 0)
        playControlModel?.quickActionController?.setPreloadEnabled(false)

        // Without an attached context no adapter is created, and neither the list component nor
        // the feed component gets one.
        context?.let {
            val fragment = this

            val screenHelper = FeedAllScreenHelper()

            val adapter = TeenFeedAdapter2(it, fragment, screenHelper)
            feedComponent.setAdapter(adapter)
            listComponent.adapter = adapter
        }
    }

    /**
     * This same instance is registered at key 4 in createComponents, so the adapter assigned in
     * setupFeed lands on the registered component.
     */
    private val listComponent = TeenFeedComponent()

    override fun createComponents(): SparseArray<FragmentComponent> {
        val superComponents = super.createComponents()

        superComponents.append(0, TeenFeedHeaderComponent())
        superComponents.append(1, TeenFeedStatusFragment())
        superComponents.append(2, TeenFeedPageComponent())
        superComponents.append(3, TeenFeedRefreshComponent().apply {
            setPresenter(feedHelper)
        })

        superComponents.append(4, listComponent)
        superComponents.append(5, feedComponent)
        superComponents.append(6, TeenFeedAccountComponent())

        return superComponents
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupFeed runs before super.onViewCreated, so the adapters are assigned before the base
        // handling starts.
        setupFeed()
        super.onViewCreated(view, savedInstanceState)

        TimeLimitServiceProxy.observeTimeLimitReach(this)

        val trackName = referrerTrackNode()?.trackParams?.get("event_module","")
        // isAllChannel is decided only here, so an onStop before view creation posts the FeedEvent
        // with false.
        isAllChannel = trackName == "all_channel"

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.teen_feed_fragment_2, container, false)
    }

    override val viewPager: VerticalViewPager?
        get() = feedComponent.getViewPager()

    override val feedItemMap: HashMap<String, FeedPlayerHelper>?
        get() = null

    /**
     * Null when the feed has no current holder.
     */
    override val rootView: View?
        get() = feedComponent.getCurrentHolder()?.getContentView()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val pageKey: String?
        get() = null
}
