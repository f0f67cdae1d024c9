/*
 * Keeps a fragment's list of Aweme items, built on TeenAwemeListFragment, in step with its view
 * model, account changes and EventBus events. Changes to the view model's favorite list go through
 * an observer into the adapter and then to refreshStatusView, which picks a status of 0, -1 or -2
 * for scrollToPositionIfNeeded to apply to the status view. Digg and block events edit the shared
 * awemeListLiveData and then write the list back so its observers run again. A user change
 * listener is added in onViewInit and removed in onDestroy. Almost every method first calls
 * PatchProxy and returns early when the result reports support, without running its own body.
 */
package com.bytedance.mivezo.m_profile.awemelist.favorite

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.common_feed.api.params.FeedAwemeInfo
import com.bytedance.mivezo.i_feed.events.FeedSubscribeEvent
import com.bytedance.mivezo.m_profile.R
import com.bytedance.ultraman.m_profile.awemelist.TeenAwemeAdapter
import com.bytedance.mivezo.m_profile.awemelist.TeenAwemeListFragment
import com.bytedance.ultraman.utils.boolToInt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The argument 2 is handed to the base constructor unchanged, and its meaning lives there.
 */
class TeenLikeAwemeListFragment : TeenAwemeListFragment(2) {

    companion object {

        /**
         * The companion helpers take the fragment as an argument so the anonymous listeners and
         * observers below can call its private members through one static path.
         */
        private fun onDataChanged(fragment: TeenLikeAwemeListFragment) {
            if (PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 7253).isSupported) {
                return
            }
            fragment.refreshStatusView()
        }

        private fun reloadData(fragment: TeenLikeAwemeListFragment) {
            if (PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 7258).isSupported) {
                return
            }
            fragment.reloadData()
        }

        /**
         * When the proxy result reports support, its result is cast and returned in place of the
         * fragment's adapter, and the cast can give null.
         */
        private fun getAdapter(fragment: TeenLikeAwemeListFragment): TeenAwemeAdapter? {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 7255)
            return if (result.isSupported) {
                result.result as TeenAwemeAdapter?
            } else fragment.adapter
        }

        /**
         * JvmField makes this a plain static field, and every PatchProxy call in the companion
         * reads it. It starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Login and logout both reload the data, while a change of user only recalculates the status
     * view from the current view model values. Each override still calls the interface's default
     * body first.
     */
    private val userChangeListener: UserChangeListener = object : UserChangeListener {
        val changeQuickRedirect: ChangeQuickRedirect? = null
        override fun onUserLogin(user: UserInfo) {
            if (PatchProxy.proxy(arrayOf(user), this, changeQuickRedirect, false, 7250).isSupported) {
                return
            }
            super.onUserLogin(user)
            reloadData(this@TeenLikeAwemeListFragment)
        }

        override fun onUserChanged(userInfo: UserInfo?, newUser: UserInfo) {
            if (PatchProxy.proxy(arrayOf(userInfo, newUser), this, changeQuickRedirect, false, 7249).isSupported) {
                return
            }
            super.onUserChanged(userInfo, newUser)
            onDataChanged(this@TeenLikeAwemeListFragment)
        }

        override fun onUserLogout(user: UserInfo) {
            if (PatchProxy.proxy(arrayOf(user), this, changeQuickRedirect, false, 7248).isSupported) {
                return
            }
            super.onUserLogout(user)
            reloadData(this@TeenLikeAwemeListFragment)
        }
    }

    /**
     * The as? cast gives null when viewModel is unset or has another type, so every caller goes
     * through ?. and does nothing in that case.
     */
    private val thisViewModel: TeenLikeAwemeListViewModel?
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7251)
            return if (result.isSupported) {
                result.result as TeenLikeAwemeListViewModel?
            } else viewModel as? TeenLikeAwemeListViewModel
        }

    override fun initStatusBuilder() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7256).isSupported) {
            return
        }
        // The base builder is set up first, and the two helpers below run after it.
        super.initStatusBuilder()
        initAdapter()
        resetAndLoad()
    }

    private fun initAdapter() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7257).isSupported) {
            return
        }
        // empty-state title and button texts
        getString(2131820787)
        getString(2131820786)
    }

    private fun resetAndLoad() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7269).isSupported) {
            return
        }
        getString(2131820786)
        // If stringLiveData has no value yet, the local resource string is used in its place.
        val string = thisViewModel?.stringLiveData?.value
                ?: getString(2131820787)
    }

    private fun setupStatusView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7252).isSupported) {
            return
        }
        resetAndLoad()
        // The builder is attached to the status view before b() and g() run on it, and this step
        // is skipped when the view is gone.
        view?.run {
            findViewById<DmtStatusView>(R.id.statusView)?.setBuilder(statusBuilder)
        }
        view?.run {
            findViewById<DmtStatusView>(R.id.statusView)?.run {
                b()
                g()
            }
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7271).isSupported) {
            return
        }
        super.onDestroy()
        // This removes the listener added in observeNetworkRetry, so the account service no longer
        // calls into a destroyed fragment.
        AccountProxyService.userService().removeUserChangeListener(userChangeListener)
    }

    private fun refreshStatusView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7264).isSupported) {
            return
        }
        // Example: a status of -2 gives -2. Any other status gives -1 if the favorite list is
        // empty and 0 otherwise. A null favorite list is not treated as empty, so it also gives 0.
        // A null status stops the method at once.
        thisViewModel?.apply {
            val value = statusLiveData.value ?: return
            when (value) {
                -2 -> scrollToPositionIfNeeded(-2)
                else -> when {
                    favoriteLiveData.value?.isEmpty() == true -> scrollToPositionIfNeeded(-1)
                    else -> scrollToPositionIfNeeded(0)
                }
            }
        }
    }

    override fun observeViewModel() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7261).isSupported) {
            return
        }
        // The typed view model is stored before super.observeViewModel runs, so both the base
        // class and thisViewModel see the same instance.
        viewModel = ViewModelProvider(this).get(TeenLikeAwemeListViewModel::class.java)
        super.observeViewModel()
        thisViewModel?.apply {
            // These observers are tied to viewLifecycleOwner, so they stop when the view is
            // destroyed, even though the fragment itself lives on.
            favoriteLiveData.observe(viewLifecycleOwner,
                    object : Observer<List<Aweme>?> {
                        val changeQuickRedirect: ChangeQuickRedirect? = null
                        override fun onChanged(awemeList: List<Aweme>?) {
                            if (PatchProxy.proxy(arrayOf(awemeList), this, changeQuickRedirect, false, 7246).isSupported) {
                                return
                            }
                            // The adapter is given the new list first, and only then is the status
                            // view recalculated from the same view model.
                            getAdapter(this@TeenLikeAwemeListFragment)?.setData(awemeList)
                            onDataChanged(this@TeenLikeAwemeListFragment)
                        }
                    })
        }
        thisViewModel?.apply {
            stringLiveData.observe(viewLifecycleOwner,
                    object : Observer<String?> {
                        val changeQuickRedirect: ChangeQuickRedirect? = null
                        override fun onChanged(s: String?) {
                            if (PatchProxy.proxy(arrayOf(s), this, changeQuickRedirect, false, 7247).isSupported) {
                                return
                            }
                            getAdapter(this@TeenLikeAwemeListFragment)?.setNoMoreText(s)
                        }
                    })
        }
    }

    override fun onStatusChanged(status: Int) {
        // Unlike the other methods, this override has no PatchProxy check, and the base
        // onStatusChanged still runs inside scrollToPositionIfNeeded.
        scrollToPositionIfNeeded(status)
    }

    fun scrollToPositionIfNeeded(status: Int) {
        if (PatchProxy.proxy(arrayOf(status), this, changeQuickRedirect, false, 7265).isSupported) {
            return
        }
        super.onStatusChanged(status)
        // reset runs for every status, including values that match none of the cases below.
        thisViewModel?.reset()
        when (status) {
            0 -> {
                view?.run {
                    findViewById<DmtStatusView>(R.id.statusView)?.b(true)
                }
            }

            -1 -> {
                when {
                    // For -1, the status view is only set up when hasFlag is exactly true. A false
                    // result or a missing view model takes the else branch.
                    thisViewModel?.hasFlag() == true -> setupStatusView()
                    else -> {
                        view?.run {
                            findViewById<DmtStatusView>(R.id.statusView)?.e()
                        }
                    }
                }
            }

            -2 -> view?.run {
                findViewById<DmtStatusView>(R.id.statusView)?.f()
            }
        }
    }

    /**
     * The subscription is sticky, so the last FeedAwemeInfo posted is delivered when this fragment
     * registers, and it is handled on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onVideoDiggEvent(event: FeedAwemeInfo) {
        if (PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 7272).isSupported) {
            return
        }
        val oldAweme = event.aweme ?: return
        // Items are matched by aid, and a missing list counts as not found (-1).
        val index = viewModel?.awemeListLiveData?.value?.indexOfFirst { it.aid == oldAweme.aid }
                ?: -1
        val isDiggExist = index != -1
        // Example: with aids [a, b], an enabled event for c sets userDigg to 1 and inserts c at
        // index 0. A disabled event for b clears userDigg and removes index 1. An enabled event
        // for an aid already in the list changes nothing.
        if (event.enabled && !isDiggExist) {
            oldAweme.userDigg = 1
            addAwemeAt(oldAweme, 0)
        } else if (!event.enabled && isDiggExist) {
            oldAweme.userDigg = 0
            isPositionHidden(index)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeAndBlockEvent(event: FeedSubscribeEvent) {
        if (PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 7259).isSupported) {
            return
        }
        // Only an explicit false leads to markPendingRefresh. A null block falls through to the
        // loop below.
        if (event.block == false) {
            markPendingRefresh()
            return
        }
        viewModel?.awemeListLiveData?.value?.let { list ->
            list.forEach {
                if (it.authorUid == event.uid) {
                    // A null flag in the event keeps the author's current value, while a non-null
                    // flag is converted with boolToInt.
                    it.author.minorBlockStatus = event.block?.boolToInt()
                            ?: it.author.minorBlockStatus
                    it.author.minorSubscribeStatus = event.subscribe?.boolToInt()
                            ?: it.author.minorSubscribeStatus
                }
            }
            // The same list object is assigned back so the LiveData notifies its observers.
            viewModel?.awemeListLiveData?.value = list
        }
    }

    private fun observeNetworkRetry() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7267).isSupported) {
            return
        }
        // Despite its name, this method only registers the user change listener, and onDestroy
        // removes it again.
        AccountProxyService.userService().addUserChangeListener(userChangeListener)
    }

    override fun onViewInit(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 7263).isSupported) {
            return
        }
        super.onViewInit(view)
        observeNetworkRetry()
    }

    private fun addAwemeAt(aweme: Aweme, index: Int) {
        if (PatchProxy.proxy(arrayOf(aweme, Integer.valueOf(index)), this, changeQuickRedirect, false, 7260).isSupported) {
            return
        }
        viewModel?.awemeListLiveData?.value?.let { mutableList ->
            mutableList.add(index, aweme)
            viewModel?.awemeListLiveData?.value = mutableList
        }
    }

    private fun isPositionHidden(position: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(position)), this, changeQuickRedirect, false, 7266).isSupported) {
            return
        }
        viewModel?.awemeListLiveData?.value?.let { mutableList ->
            mutableList.removeAt(position)
            viewModel?.awemeListLiveData?.value = mutableList
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7273).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
