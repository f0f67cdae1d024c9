/*
 * Shows a user's list of works in a fragment built on TeenAwemeListFragment, filling the adapter
 * from the view model's LiveData and driving the status view from status codes. Every method
 * except onStatusChanged and setLoadStateListener first passes its arguments to PatchProxy.proxy
 * with changeQuickRedirect and a fixed number. When the result isSupported, the method returns
 * that result, or just returns, instead of running its own body. Three EventBus handlers on the
 * main thread change cached items in place and redraw just that row. The view model's user, set
 * through updateUser, decides whether the list and status view show content.
 */
package com.bytedance.mivezo.m_profile.awemelist.work

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.mivezo.basemodel.User
import com.bytedance.mivezo.common_feed.api.params.FeedAwemeInfo
import com.bytedance.mivezo.i_album_feed.model.CollectEvent
import com.bytedance.mivezo.i_feed.events.FeedSubscribeEvent
import com.bytedance.mivezo.m_profile.R
import com.bytedance.ultraman.m_profile.awemelist.TeenAwemeAdapter
import com.bytedance.mivezo.m_profile.awemelist.TeenAwemeListFragment
import com.bytedance.mivezo.uikits.presets.DialogPresets
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory
import com.bytedance.mivezo.utils.applyEnabled
import com.bytedance.ultraman.utils.boolToInt
import com.bytedance.mivezo.utils.isMinorUser
import com.bytedance.ultraman.utils.modifyLayoutParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeenWorkAwemeListFragment : TeenAwemeListFragment(2) {

    companion object {

        /**
         * Static and null until assigned; it is handed to every PatchProxy.proxy call in this
         * class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun adapterOf(workAwemeListFragment: TeenWorkAwemeListFragment): TeenAwemeAdapter? {
            // Static accessor taking the fragment explicitly, so code in the Observer lambda can
            // reach the protected adapter.
            var patchResult = PatchProxy.proxy(arrayOf(workAwemeListFragment),
                null,
                changeQuickRedirect,
                true,
                7296)
            if (patchResult.isSupported) {
                return patchResult.result as TeenAwemeAdapter?
            }
            return workAwemeListFragment.adapter
        }

        @JvmStatic
        fun viewModelOf(workAwemeListFragment: TeenWorkAwemeListFragment): TeenWorkAwemeListViewModel? {
            // Same pattern as adapterOf, but it reads the view model through workViewModel, so it
            // yields null until viewModel holds a TeenWorkAwemeListViewModel.
            var patchResult = PatchProxy.proxy(arrayOf(workAwemeListFragment),
                null,
                changeQuickRedirect,
                true,
                7300)
            return if (patchResult.isSupported) patchResult.result as TeenWorkAwemeListViewModel? else workAwemeListFragment.workViewModel()
        }
    }

    /**
     * Optional receiver for start and end callbacks, always given refresh true and this fragment's
     * pageType by updateStatus.
     */
    private var loadStateListener: LoadStateListener? = null
    /**
     * Gate checked by onSubscribeAndBlockEvent before it touches any item.
     */
    private var subscribeEventEnabled: Boolean = true

    interface LoadStateListener {
        fun onLoadStart(refresh: Boolean, pageType: Int)
        fun onLoadEnd(refresh: Boolean, pageType: Int)
    }

    fun setupRecyclerView() {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            7302)
        if (patchResult.isSupported) {
            return
        }
        val dmtStatusView = (view?.findViewById<View>(R.id.statusView) as DmtStatusView?)
        dmtStatusView?.g()
    }

    private fun workViewModel(): TeenWorkAwemeListViewModel? {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            7298)
        // The safe cast gives null both when viewModel is unset and when it holds another type.
        return if (patchResult.isSupported) patchResult.result as TeenWorkAwemeListViewModel? else viewModel as? TeenWorkAwemeListViewModel
    }

    override fun observeViewModel() {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            7295)
        if (patchResult.isSupported) {
            return
        }
        // ViewModelProvider(this) scopes the instance to this fragment, so repeated calls return
        // the same object; it is assigned before super.observeViewModel() so the base call finds
        // it in place.
        viewModel = ViewModelProvider(this).get(TeenWorkAwemeListViewModel::class.java)
        super.observeViewModel()
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so the
        // lambda never touches a dead view.
        viewModel?.awemeListLiveData?.observe(viewLifecycleOwner, Observer { data ->
            val patchResult =
                PatchProxy.proxy(arrayOf<Any?>(data),
                    this,
                    changeQuickRedirect,
                    false,
                    7288)
            if (patchResult.isSupported) {
                return@Observer
            }
            // Only a known user who is not a minor gets an empty list
            if (viewModelOf(this)?.user?.isMinorUser != false) {
                adapterOf(this)?.data = data
            } else {
                adapterOf(this)?.data = emptyList()
                val dmtStatusView = (view?.findViewById<View>(R.id.statusView) as DmtStatusView?)
                dmtStatusView?.h()
            }
        })
    }

    override fun initStatusBuilder() {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            7291)
        if (patchResult.isSupported) {
            return
        }
        super.initStatusBuilder()
        // Skipped entirely when the fragment is detached and has no context.
        context?.let {
            val custom =
                KyStatusViewFactory.createView(DialogPresets.iconTitlePreset(), it)
            // Inflated with a null root, so layout attributes on the XML root are not applied.
            val segment = layoutInflater.inflate(R.layout.v_divider_followed_list, null)
            statusBuilder?.b(custom)?.e(segment)
        }
    }

    override fun onStatusChanged(status: Int) {
        // Routed through updateStatus, which calls the base handler first and then the
        // code-specific handling.
        updateStatus(status)
    }

    fun updateUser(user: User) {
        if (PatchProxy.proxy(arrayOf(user),
                this,
                changeQuickRedirect,
                false,
                7292).isSupported
        ) {
            return
        }
        // The comparison must run before the user is stored below; afterwards the uids would
        // always match.
        if (workViewModel()?.user?.uid == user.uid) {
            val dmtStatusView = (view?.findViewById<View>(R.id.statusView) as DmtStatusView?)
            // Example: the same uid arrives with isMinorUser true and i() returns true, so
            // refreshStatus runs; a different uid only replaces the stored user.
            if (dmtStatusView?.i() == true && user.isMinorUser) {
                refreshStatus()
            }
        }
        workViewModel()?.user = user
    }

    fun setLoadStateListener(listener: LoadStateListener?) {
        loadStateListener = listener
    }

    fun updateStatus(status: Int) {
        val patchResult = PatchProxy.proxy(arrayOf(status),
            this,
            changeQuickRedirect,
            false,
            7297)
        if (patchResult.isSupported) {
            return
        }
        super.onStatusChanged(status)
        // Example: status 0 reports onLoadEnd(true, pageType) and then calls h() for a known adult
        // user, or b(true) otherwise, including a null user.
        when (status) {
            -2 -> {
                loadStateListener?.onLoadStart(true, pageType)
                (view?.findViewById<View>(R.id.statusView) as DmtStatusView?)?.f()
            }
            0 -> {
                loadStateListener?.onLoadEnd(true, pageType)
                if (workViewModel()?.user?.isMinorUser == false) {
                    (view?.findViewById<View>(R.id.statusView) as DmtStatusView?)?.h()
                } else {
                    (view?.findViewById<View>(R.id.statusView) as DmtStatusView?)?.b(true)
                }
            }
            else -> {
                // Any status other than -2 and 0 also reports onLoadStart.
                loadStateListener?.onLoadStart(true, pageType)
                if (workViewModel()?.user?.isMinorUser == false) {
                    (view?.findViewById<View>(R.id.statusView) as DmtStatusView?)?.h()
                } else {
                    (view?.findViewById<View>(R.id.statusView) as DmtStatusView?)?.e()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeAndBlockEvent(event: FeedSubscribeEvent) {
        val patchResult = PatchProxy.proxy(arrayOf(event),
            this,
            changeQuickRedirect,
            false,
            7294)
        if (patchResult.isSupported) {
            return
        }
        if (!subscribeEventEnabled) {
            return
        }
        // Ends quietly when there is no adapter or data.
        val awemeList = adapter?.data ?: return
        // A null block passes, like false. The uid must match the shown user's uid, and a null
        // user never matches.
        if (awemeList.isNotEmpty() && event.block != true && workViewModel()?.user?.uid?.let { it == event.uid } == true) {
            // An event without a subscribe value changes nothing.
            val subscribe = event.subscribe ?: return
            val subsStatus = subscribe.boolToInt()
            val iterator = awemeList.iterator()
            while (iterator.hasNext()) {
                // Items whose author is null are skipped by the safe call.
                iterator.next().author?.minorSubscribeStatus = subsStatus
            }
        }
    }

    /**
     * Being sticky, the last posted FeedAwemeInfo is also delivered right after registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onVideoDiggEvent(event: FeedAwemeInfo) {
        val patchResult = PatchProxy.proxy(arrayOf(event),
            this,
            changeQuickRedirect,
            false,
            7303)
        if (patchResult.isSupported) {
            return
        }
        // indexOfFirst returns -1 when no aid matches, and getOrNull(-1) is null, so the handler
        // returns.
        val index = adapter?.data?.indexOfFirst { it.aid == event.aweme?.aid } ?: -1
        val aweme = adapter?.data?.getOrNull(index) ?: return
        // When the cached item equals the event's item, only a redraw happens and applyEnabled is
        // skipped.
        if (aweme == event.aweme) {
            adapter?.notifyItemChanged(index)
            return
        }
        aweme.applyEnabled(event.enabled)
        adapter?.notifyItemChanged(index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onVideoLikeEvent(event: CollectEvent) {
        val patchResult = PatchProxy.proxy(arrayOf(event),
            this,
            changeQuickRedirect,
            false,
            7293)
        if (patchResult.isSupported) {
            return
        }
        // Matches the cached item whose aid equals the event's resourceId; no match returns early,
        // as in onVideoDiggEvent.
        val index = adapter?.data?.indexOfFirst {
            it.aid == event.resourceId
        } ?: -1
        val aweme = adapter?.data?.getOrNull(index) ?: return
        // Example: diggCount 5 with type 3 becomes 6 and userLiked 1. Any other type gives 4 and
        // userLiked 0. A null statistics skips the count change but still sets userLiked.
        if (event.type == 3) {
            aweme.statistics?.diggCount = (aweme.statistics?.diggCount ?: 0L) + 1L
            aweme.userLiked = 1
        } else {
            aweme.statistics?.diggCount = (aweme.statistics?.diggCount ?: 0L) - 1L
            aweme.userLiked = 0
        }
        adapter?.notifyItemChanged(index)
    }

    fun scrollToPositionIfNeeded(height: Int) {
        val patchResult = PatchProxy.proxy(arrayOf(height),
            this,
            changeQuickRedirect,
            false,
            7299)
        if (patchResult.isSupported) {
            return
        }
        val dmtStatusView = (view?.findViewById<View>(R.id.statusView) as DmtStatusView?)
        // Sets only the status view's height to the given value; nothing is scrolled here.
        dmtStatusView.modifyLayoutParams {
            this.height = height
        }
    }

    override fun onDestroyView() {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            7305)
        if (patchResult.isSupported) {
            return
        }
        // Adds nothing beyond the patch check before delegating to the base class.
        super.onDestroyView()
    }
}
