/*
 * Fragment that shows the paged list of followed users. onViewCreated registers with the event
 * bus, builds the RecyclerView and adapter, then observes the view model and requests the first
 * page; later pages are requested when the adapter's load-more listener fires. Every response
 * arrives through one LiveData, and the observer tells a first page from a later one by whether
 * the adapter holds data yet. Follow-state events from the bus go to the adapter so rows stay
 * current while the view exists.
 */
package com.bytedance.ultraman.m_profile.subscribe.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.i_feed.events.FeedSubscribeEvent
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.uikits.adapter.KyLoadMoreRecyclerViewAdapter
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.track.TrackParams
import com.ss.android.ugc.aweme.utils.EventBusHelper
import com.ss.android.ugc.aweme.views.WrapLinearLayoutManager
import kotlinx.android.synthetic.main.fragment_teen_profile_subscribe_user_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubscribeUserListFragment : KyBaseFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in onViewCreated, so bus events stop once the view is torn down.
        EventBusHelper.unregister(this)
    }

    /**
     * Lazy without locking, which suits access from the main thread only; ViewModelProvider(this)
     * scopes it to this fragment.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(SubscribeUserListViewModel::class.java)
    }

    /**
     * Assigned in initRecyclerView; observeViewModel and onSubscribeEvent both need it set first.
     */
    private lateinit var adapter: SubscribeUserAdapter

    private fun initEvents() {

    }

    private fun refreshData() {
        // Shows the footer's loading state before the request; the observer later replaces it with
        // empty, error or reset.
        adapter.showLoadMoreLoading()
        viewModel.fetchSubscribeList()
    }

    private fun observeViewModel() {

        viewModel.userListLiveData.observe(viewLifecycleOwner, Observer { response ->
            if (adapter.data.isNullOrEmpty()) {
                if (response == null || response.status_code != 0) {
                    dmt_status_view.showError(false)
                } else {
                    val list = response.subscribingList
                    if (list.isNullOrEmpty()) {
                        dmt_status_view.showEmpty()
                    } else {
                        dmt_status_view.reset()
                        adapter.setData(list)
                        // Example: a first page of 10 users with hasMore 0 fills the list and
                        // shows the footer's no-more state; with hasMore 1 the footer is reset so
                        // scrolling can load more.
                        if (response.hasMore == 0) {
                            adapter.showLoadMoreEmpty()
                        } else {
                            adapter.resetLoadMoreState()
                        }
                    }
                }
            } else {
                if (response == null || response.status_code != 0) {
                    // A failed later page keeps the loaded rows and shows the error on the footer
                    // only.
                    adapter.showLoadMoreError(true)
                } else {
                    val list = response.subscribingList
                    // A later page with no users appends nothing but still updates the footer from
                    // hasMore.
                    if (!list.isNullOrEmpty()) {
                        adapter.addData(list)
                    }
                    if (response.hasMore == 0) {
                        adapter.showLoadMoreEmpty()
                    } else {
                        adapter.resetLoadMoreState()
                    }
                }

            }
        })
        // Requests the first page once the observer is in place.
        viewModel.fetchSubscribeList()
    }

    private fun initRecyclerView() {
        val layoutManager = WrapLinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        adapter = SubscribeUserAdapter()
        // Each load-more trigger fetches the next page through refreshData.
        adapter.setLoadMoreListener(object : KyLoadMoreRecyclerViewAdapter.LoadMoreListener {
            override fun onLoadMore() {
                refreshData()
            }
        })
        recyclerView.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.register(this)
        initEvents()
        // Must run before observeViewModel, whose observer reads adapter.
        initRecyclerView()
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_teen_profile_subscribe_user_list, container, false)
    }

    override fun TrackParams.addTrackParams() {
        // Adds enter_from for this fragment's tracking events.
        put("enter_from", "personal_homepage_following")
    }

    /**
     * Delivered on the main thread, so the adapter is changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeEvent(event: FeedSubscribeEvent) {
        adapter.updateUserStatus(event)
    }
}
