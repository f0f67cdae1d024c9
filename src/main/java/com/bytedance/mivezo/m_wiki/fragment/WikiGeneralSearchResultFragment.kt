/*
 * Shows general search results as a list of single-video, author and wiki cards, with a status
 * overlay for error, empty and other request states. Queries come from the activity-scoped
 * WikiSearchVM: each searchState value is passed to GeneralSearchVM.search. GeneralSearchVM's
 * cards, requestState, loadMoreState and result LiveData then drive the list contents, the
 * overlay, the load-more footer and the quick-action playlist. Most collaborators are created
 * lazily and share one ViewHolderContext, held as cardAdapter, which is first touched in onAttach.
 * An empty result can play a sound through a MediaPlayer; updateVisibleState(true) stops and
 * releases it on pause, on suggestion and size changes, and when the search widget is opened.
 */
package com.bytedance.mivezo.m_wiki.fragment

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.mivezo.common_feed.quick.item.AwemePlayRequestConverter
import com.bytedance.mivezo.common_feed.quick.viewmodel.TeenSharedVideoStateVM
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.generalcard.recyclerview.GeneralFeedBinder
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.general_search.GeneralSearchVM
import com.bytedance.mivezo.m_wiki.general_search.openGeneralFeedHelper
import com.bytedance.ultraman.uikits.adapter.KyLoadMoreRecyclerViewAdapter
import com.bytedance.ultraman.m_wiki.general_search.card.WikiRecyclerViewHelper
import com.bytedance.mivezo.m_wiki.general_search.card.single_video.SingleVideoViewHolderCreator
import com.bytedance.mivezo.m_wiki.general_search.card.author.AuthorViewHolderCreator
import com.bytedance.mivezo.m_wiki.general_search.card.wiki.WikiItemViewCreator
import com.bytedance.mivezo.m_wiki.general_search.player.GeneralSearchNetworkCheckHelper
import com.bytedance.mivezo.m_wiki.general_search.ui.GeneralSearchFragment
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.mivezo.m_wiki.util.SearchCardPreloader
import com.bytedance.mivezo.m_wiki.viewmodel.WikiSearchVM
import com.bytedance.mivezo.m_wiki.widget.WikiSearchView
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.presets.DialogPresets
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory
import com.bytedance.mivezo.uikits.utils.observeNonNull
import com.bytedance.mivezo.utils.AudioPlayerUtils
import com.bytedance.ultraman.utils.addOnBackPressed
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.isNetworkAvailable
import com.bytedance.ultraman.utils.isVisible
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.mivezo.utils.track.TrackParams
import com.ss.android.ugc.aweme.feed.listener.PreloadCallback
import com.ss.android.ugc.common.component.fragment.FragmentComponent
import kotlinx.android.synthetic.main.wiki_gs_fragment_search_result.*
import kotlin.LazyThreadSafetyMode

/**
 * 搜索结果页面
 */
class WikiGeneralSearchResultFragment : KyBaseFragment() {

    companion object {


    }

    private val generalSearchVmLazy = lazyValue {
        GeneralSearchVM.get(this)
    }


    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance. If
     * there is no activity at first access, the cached value stays null for the fragment's
     * lifetime, so every use goes through a safe call.
     */
    private val wikiSearchVmLazy = lazy(LazyThreadSafetyMode.NONE) {
        (activity?.let {
            ViewModelProvider(it).get(WikiSearchVM::class.java)
        })
    }

    /**
     * Despite its name, this holds a ViewHolderContext built from this fragment and
     * requireActivity(), so first access must happen while attached. onAttach is the first caller.
     */
    private val cardAdapterLazy = lazyValue {
        ViewHolderContext(this, requireActivity())
    }
    /**
     * Null when cardAdapter.fragment is null; every quick-action call below is therefore guarded
     * with ?.
     */
    private val playControlVmLazy = lazyValue {
        cardAdapter.fragment?.run {
            TeenFeedPlayControlViewModel.obtain(this)
        }
    }

    private val sharedVideoStateVmLazy = lazyValue {
        TeenSharedVideoStateVM.fromFragment(cardAdapter.fragment)
    }
    private val searchHelperLazy = lazyValue {
        cardAdapter.openGeneralFeedHelper()
    }
    private val adapterHelperLazy = lazyValue {
        WikiRecyclerViewHelper()
    }

    private val adapterHelper by adapterHelperLazy
    private val cardAdapter by cardAdapterLazy
    private val generalSearchVm by generalSearchVmLazy
    private var searchWidget: WikiSearchView? = null
    private val playControlVm by playControlVmLazy
    private var mediaPlayer: MediaPlayer? = null
    private val sharedViewModel by sharedVideoStateVmLazy
    /**
     * Reads the lazy on every access, so callers must handle a null view model.
     */
    private val wikiSearchVm
        get() = wikiSearchVmLazy.value

    private val searchHelper by searchHelperLazy


    /**
     * Used by the error view's retry button to run the current search again from the start.
     */
    private fun reloadSearch() {
        generalSearchVm.refresh()
    }

    /**
     * Reached from two paths: the scroll preload callback, which first checks the network, and the
     * footer's load-more listener, which does not.
     */
    private fun loadMoreSearch() {
        generalSearchVm.loadMore()
    }

    /**
     * Stops and frees the empty-result sound whenever the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        updateVisibleState(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playControlVm?.quickActionController?.destroy()
    }

    /**
     * Overlay observers are registered before the search observers, so cards and states are
     * already being watched when a query is forwarded to generalSearchVm.
     */
    override fun onPostViewCreated() {
        super.onPostViewCreated()
        setupOverlayStatus(generalSearchVm)
        wikiSearchVm?.let {
            setupSearchObservers(it)
        }
        searchHelper?.bindObservers()
        SearchTrackReporter.sendSearchResultEnter(this)
    }

    override fun createComponents(): SparseArray<FragmentComponent> {
        return super.createComponents().append(GeneralSearchFragment())
    }

    private fun setupStatusViews() {
        context?.apply {
            val retryView = KyStatusViewFactory.createView(
                DialogPresets.iconTextCheckedPreset(), this
            ) {
                btnClickBlock = {
                    reloadSearch()
                }
            }

            val openSearchView = KyStatusViewFactory.createView(
                DialogPresets.iconTextCheckedAltPreset(), this
            ) {
                // Only this path stores the widget in searchWidget, so the back handler sees a
                // widget opened through this button. The empty-result sound is released before the
                // click is reported with the current searchId.
                btnClickBlock = {
                    searchWidget = ensureSearchWidget()
                    wikiSearchVm?.needRefresh = true
                    searchWidget?.show()
                    updateVisibleState(true)
                    SearchTrackReporter.sendSearchUrgencyClick(generalSearchVm.searchId)
                }
            }
            // If either builder call returns null, binding to the status view is skipped.
            KyStatusViewFactory.createBuilder(this)
                .setEmptyView(openSearchView)
                ?.setErrorView(retryView)
                ?.let {
                    KyStatusViewFactory.bindBuilder(it, general_search_status_view)
                }
        }

    }

    /**
     * Reuses a view found under R.id.searchViewHolder in the activity's decor view. Otherwise it
     * creates one and adds it to the statusBarPlaceHolder frame. It returns null when the activity
     * is not a KyBaseActivity or the context is gone; if the frame is missing, the new widget is
     * returned without being attached.
     */
    private fun ensureSearchWidget(): WikiSearchView? {
        val decorView = (activity as? KyBaseActivity)?.window?.decorView
        var searchWidget =
            decorView?.findViewById<WikiSearchView>(R.id.searchViewHolder)
        if (searchWidget == null) {
            val parent =
                decorView?.findViewById<FrameLayout>(R.id.statusBarPlaceHolder)
            searchWidget = context?.let {
                WikiSearchView(it)
            }
            parent?.addView(searchWidget)
        }
        return searchWidget
    }

    /**
     * The sound plays only when the fragment is visible to the user, suggestion words are shown,
     * and sizeRange.first is 0 or absent. For example, first = 3 gives no sound. Any earlier
     * player is released before a new one is created, so at most one is held.
     */
    private fun showEmptyState() {
        general_search_status_view?.e()
        ensureSearchWidget()
        val listResultEmpty = (wikiSearchVm?.sizeRange?.liveData?.value?.first ?: 0) == 0
        if (isEmptyResult() && listResultEmpty) {
            updateVisibleState(true)
            mediaPlayer = MediaPlayer()
            AudioPlayerUtils.playAsset(
                "wiki_search_empty/search_empty.mp3",
                mediaPlayer
            )
        }
    }

    private fun isEmptyResult(): Boolean {
        return cardAdapter.fragment?.isVisibleToUser == true &&
                wikiSearchVm?.showSugWord?.liveData?.value == true
    }

    /**
     * Registers the three card creators with 8dp spacing and the default background colour. It
     * then wires preloading: preloadCards receives each start and end pair reported by
     * GeneralFeedBinder.
     */
    private fun setupRecyclerView() {
        val rvResultList = general_search_recyclerview
        rvResultList.layoutManager = LinearLayoutManager(rvResultList.context)
        adapterHelper.bindAdapter(
            rvResultList,
            cardAdapter,
            dpToPx(8),
            ContextCompat.getColor(rvResultList.context, R.color.bg_color_default)
        ) {
            listOf(
                SingleVideoViewHolderCreator(),
                AuthorViewHolderCreator(),
                WikiItemViewCreator()
            )
        }
        GeneralFeedBinder.setupLoadMore(
            rvResultList,
            object : PreloadCallback {
                override fun preload() {
                    // Preloading is skipped offline; canPreload treats a missing hasMore value as
                    // false.
                    if (isNetworkAvailable()) {
                        loadMoreSearch()
                    }
                }

                override fun canPreload(): Boolean {
                    return generalSearchVm.hasMore.value ?: false
                }

                override fun setPreloadEnabled(show: Boolean) {
                    GeneralFeedBinder.withAdapter(rvResultList) {
                        if (show) {
                            it.showLoadMoreLoading()
                        } else {
                            it.showLoadMoreEmpty()
                        }
                    }
                }
            },
            3,
            2,
            { start, end ->
                SearchCardPreloader.preloadCards(adapterHelper, start, end)
            }
        )
        rvResultList.setHasFixedSize(false)
        // With no item animator, updates from updateItems appear without change animations.
        rvResultList.itemAnimator = null
        GeneralFeedBinder.withAdapter(rvResultList) {
            it.setFooterTextColor(
                ContextCompat.getColor(
                    rvResultList.context, R.color.content_color_primary
                )
            )
            it.setLoadMoreListener(object : KyLoadMoreRecyclerViewAdapter.LoadMoreListener {
                override fun onLoadMore() {
                    loadMoreSearch()
                }
            })
        }
    }

    /**
     * Only true has an effect: it stops playback, releases the player and clears the field. False
     * does nothing.
     */
    private fun updateVisibleState(it: Boolean) {
        if (it) {
            AudioPlayerUtils.stopPlayback(mediaPlayer)
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * This is the first access of cardAdapter; it happens after super.onAttach, so
     * requireActivity() can succeed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        GeneralSearchNetworkCheckHelper.install(context, this, cardAdapter)
    }

    private fun setupOverlayStatus(vm: GeneralSearchVM) {
        observeNonNull(this, vm.cards) {
            GeneralFeedBinder.updateItems(general_search_recyclerview, it)
        }
        // Mapping: -2 calls f(), -1 shows the empty state, 0 calls b(), 1 calls d(). Any other
        // code leaves the overlay unchanged but still hides the list.
        observeNonNull(this, vm.requestState.liveData) { state ->
            general_search_status_view?.let { statusView ->
                when (state) {
                    -2 -> statusView.f()
                    -1 -> showEmptyState()
                    0 -> statusView.b()
                    1 -> statusView.d()
                }
            }
            // the result list is only shown for state 0
            general_search_recyclerview.visibility = if (state == 0) View.VISIBLE else View.GONE
            // A fresh result list stops quick-action playback and clears shared video state. It
            // then scrolls to the top and calls onScrolled once the scroll completes.
            if (state == 0) {
                playControlVm?.quickActionController?.stop()
                sharedViewModel?.clear()
                val helper = adapterHelper
                helper.scrollToTop(general_search_recyclerview) {
                    helper.onScrolled(general_search_recyclerview)
                }
            }
        }
        // -4, -3 and -2 show the footer error, -1 marks the end of the list, 1 shows loading, and
        // 0 or any other value resets the footer.
        observeNonNull(this, vm.loadMoreState.liveData) { state ->
            GeneralFeedBinder.withAdapter(general_search_recyclerview) {
                when (state) {
                    -4, -3, -2 -> it.showLoadMoreError()
                    -1 -> it.showLoadMoreEmpty()
                    0 -> it.resetLoadMoreState()
                    1 -> it.showLoadMoreLoading()
                    else -> it.resetLoadMoreState()
                }
            }
        }
        // A refreshed result replaces the playlist under the current searchId; load-more results
        // below are appended instead.
        observeNonNull(this, vm.refreshResult.liveData) {
            playControlVm?.quickActionController?.setPlayList(generalSearchVm.searchId,
                it.map {
                    AwemePlayRequestConverter.toRequest(it)
                })
        }
        observeNonNull(this, vm.loadMoreResult.liveData) {
            playControlVm?.quickActionController?.appendPlayList(it.map {
                AwemePlayRequestConverter.toRequest(it)
            })
        }
    }

    /**
     * Adds the module, input type, keyword, current search id and previous search id to tracking
     * events from this page.
     */
    override fun TrackParams.addTrackParams() {
        putIfNull("event_module", "search_result")
        putIfNull("input_type", wikiSearchVm?.searchState?.value?.inputType)
        putIfNull("query", wikiSearchVm?.searchState?.value?.keyword)
        putIfNull("search_id", generalSearchVm.searchId)
        putIfNull("pre_search_id", generalSearchVm.lastSearchId)
    }

    /**
     * Every non-null searchState value starts a search in generalSearchVm.
     */
    private fun setupSearchObservers(c: WikiSearchVM) {
        observeNonNull(this, c.searchState.liveData) { c2 ->
            generalSearchVm.search(c2)
        }
        observeNonNull(this, c.showSugWord.liveData) {
            // The sound is released only when suggestion words are hidden; true leaves it playing.
            updateVisibleState(c.showSugWord.liveData.value == false)
        }
        observeNonNull(this, c.sizeRange.liveData) {
            // Any non-empty size range releases the empty-result sound.
            if (it.first > 0) {
                updateVisibleState(true)
            }
        }
    }


    /**
     * The back callback is tied to viewLifecycleOwner, so it is removed together with the view.
     */
    override fun onViewInit(view: View) {
        setupStatusViews()
        setupRecyclerView()
        // with an empty result, back closes the visible search widget first
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            // A null sizeRange value makes this false, so back is never consumed in that case.
            val hasOpened = wikiSearchVm?.sizeRange?.value?.first == 0
            if (hasOpened && searchWidget?.visibility == View.VISIBLE) {
                searchWidget?.dismiss()
                // Returning here consumes the back press so only the widget hides.
                return
            }
            // Not consumed: this callback steps aside for this press and back is handled as usual.
            isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
            isEnabled = true
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching. The synthetic accessors general_search_recyclerview and
        // general_search_status_view resolve against this layout.
        return inflater.inflate(R.layout.wiki_gs_fragment_search_result, container, false)
    }
}
