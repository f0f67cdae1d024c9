/*
 * Hosts an album video feed in a vertical pager. createComponents adds eight feed components after
 * the superclass's own. initFeed runs at the start of onViewCreated, before the superclass call.
 * It copies fragment arguments into the play-control, panel-config and album-data view models and
 * builds one adapter for the pager and info components. pageKey and rootView are read on demand
 * from the album view model and the pager's current holder. On pause, a showing top notice is
 * dismissed. On stop, the album's finished state is posted and the current section's videos are
 * queued for preload.
 */
package com.bytedance.mivezo.m_album_feed.ui.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.mivezo.common_feed.fragment.component.FeedComponentHost
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedAccountComponent
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedBottomComponent
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedHeaderComponent
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedRefreshComponent
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedStatusFragment
import com.bytedance.ultraman.common_feed.helper.FeedAllScreenHelper
import com.bytedance.mivezo.common_feed.helper.FeedPlayerHelper
import com.bytedance.mivezo.common_feed.preload.HomepageVideoPreloadCenter
import com.bytedance.mivezo.common_feed.ui.widget.VerticalViewPager
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPanelConfigViewModel
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.fragment.component.AlbumFeedComponent
import com.bytedance.mivezo.m_album_feed.fragment.component.AlbumTailFeedComponent
import com.bytedance.mivezo.m_album_feed.fragment.component.TeenAlbumFeedComponent
import com.bytedance.mivezo.m_album_feed.refresh.AlbumFeedRefreshPresenter
import com.bytedance.mivezo.m_album_feed.ui.adapter.TeenAlbumFeedAdapter2
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.priority.PriorityLevels
import com.bytedance.mivezo.utils.priority.ShowPriorityManager
import com.ss.android.ugc.common.component.fragment.FragmentComponent

class TeenAlbumFeedFragment2 : KyBaseFragment(), FeedComponentHost {

    companion object

    private val pagerComponent: AlbumFeedComponent = AlbumFeedComponent()

    private val infoComponent: TeenAlbumFeedComponent = TeenAlbumFeedComponent()

    /**
     * Built with this fragment as its host, then handed to the refresh component in
     * createComponents so refresh actions go through it.
     */
    private val fragmentHelper: AlbumFeedRefreshPresenter = AlbumFeedRefreshPresenter(this)

    override val viewPager: VerticalViewPager?
        get() = pagerComponent.getViewPager()

    /**
     * Keyed by string; the visibility callback registered in onViewCreated releases the entry
     * under "teen_album_challenge".
     */
    override val feedItemMap: HashMap<String, FeedPlayerHelper> = hashMapOf()

    /**
     * Computed on each read from the current albumIdLive value, with an empty id used when that
     * value is null.
     */
    override val pageKey: String? get() = AlbumDetailCache.getGraphSummaryText(albumDataViewModel?.albumIdLive?.value ?: "")

    /**
     * Lazy, so obtain runs on first access rather than while the fragment is being constructed.
     */
    private val playControlViewModelLazy = lazy {
        TeenFeedPlayControlViewModel.obtain(this)
    }

    private val panelConfigViewModelLazy = lazy {
        TeenFeedPanelConfigViewModel.obtain(this)
    }

    private val albumDataViewModelLazy = lazy {
        TeenAlbumFeedDataViewModel.obtain(this)
    }

    private val playControlViewModel get() = playControlViewModelLazy.value

    private val panelConfigViewModel get() = panelConfigViewModelLazy.value

    private val albumDataViewModel get() = albumDataViewModelLazy.value

    /**
     * Follows the pager's current holder, so it is null when no holder is present.
     */
    override val rootView: View?
        get() = pagerComponent.getCurrentHolder()?.getContentView()

    override fun onPause() {
        super.onPause()
        // dismiss the top notice that is currently showing
        ShowPriorityManager.default.getShowing()?.run {
            // Only notices at the top-notice peer level are dismissed; a showing notice of any
            // other priority stays up.
            if (getPriority() == PriorityLevels.topNoticePeerLevel) {
                dismiss2()
            }
        }
    }

    override val pageName: String?
        get() = null

    override fun createComponents(): SparseArray<FragmentComponent> {
        // Components from the superclass are kept, and this feed's components are appended under
        // keys 0 to 7.
        val sparseArray = super.createComponents()
        sparseArray.append(0, TeenFeedHeaderComponent(true))
        sparseArray.append(1, TeenFeedStatusFragment())
        sparseArray.append(2, TeenFeedBottomComponent())
        // The presenter is attached before the component is stored, so it is set before the
        // component is used.
        sparseArray.append(3, TeenFeedRefreshComponent().also { it.setPresenter(fragmentHelper) })
        sparseArray.append(4, infoComponent)
        sparseArray.append(5, pagerComponent)
        sparseArray.append(6, TeenFeedAccountComponent())
        sparseArray.append(7, AlbumTailFeedComponent())
        return sparseArray
    }

    private fun initFeed() {
        panelConfigViewModel?.subtitle = getString(2131821122)
        // Falls back to scene type 0 when there are no arguments or no tab_type entry.
        playControlViewModel?.quickActionController?.setSceneTypeCompat(arguments?.getInt("tab_type") ?: 0)

        playControlViewModel?.quickActionController?.apply {
            setPreloadEnabled(true)
        }

        playControlViewModel?.timestampLive?.apply {
            // A missing force_progress gives a timestamp of 0.
            value = arguments?.getLong("force_progress") ?: 0L

        }

        val albumId = arguments?.getString("album_id")
        albumDataViewModel?.albumId = albumId
        // album_id may hold several comma-separated ids; "12,34" splits into ["12", "34"].
        val albumIdList = albumId?.split(",")
        albumDataViewModel?.albumIdLive?.apply {
            // Precedence is the cached id for the whole album_id string, then force_album_id, then
            // the first split id. For example, with no cache entry, no force_album_id and album_id
            // "12,34", the live id becomes "12".
            value = AlbumDetailCache.getAlbumIdByKey(albumId ?: "") ?: (arguments?.getString("force_album_id") ?: (albumIdList?.first()))
        }
        // Without a context no adapter is created, and neither component gets one.
        context?.run {
            // both components share one adapter
            val adapter = TeenAlbumFeedAdapter2(this, this@TeenAlbumFeedFragment2, FeedAllScreenHelper())
            pagerComponent.setAdapter(adapter)
            infoComponent.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated so the view-model values and the shared adapter are
        // already set when the superclass handler runs.
        initFeed()
        super.onViewCreated(view, savedInstanceState)
        TimeLimitServiceProxy.observeTimeLimitReach(this)

        addVisibilityCallback {
            // Releases the player helper stored under this key, if any, whenever the visibility
            // callback fires.
            feedItemMap?.get("teen_album_challenge")?.release()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(2131558718, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // Uses the raw album_id argument, not albumIdLive. Only cards whose sectionId equals the
        // current titleLive value are preloaded, and cards without an aweme are dropped by
        // mapNotNull.
        albumDataViewModel?.albumId?.let { albumId ->
            AlbumDetailCache.postFinishedAlbums(albumId)
            // Finished sections are removed after the finished albums are posted, and before the
            // section cards are read for preload.
            AlbumDetailCache.removeFinishedSections(albumId)
            // preload the videos of the section that is being played
            AlbumDetailCache.getSectionCards(albumId)?.let { sectionList ->
                HomepageVideoPreloadCenter.appendVideos(
                    sectionList
                        .filter { it.section?.sectionId == playControlViewModel?.titleLive?.value }
                        .mapNotNull { it.aweme })
            }
        }
    }

}
