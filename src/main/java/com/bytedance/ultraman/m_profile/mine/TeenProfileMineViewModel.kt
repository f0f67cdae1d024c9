/*
 * Holds the state of a teen profile page: the current user, the list fragments and which one is
 * selected. fetchTeenProfile requests the profile through TeenProfileApi. Failures go through
 * handleError to markError, and non-null response data goes through handleUpdate to applyUpdate,
 * which uses pendingRefresh to decide whether to push the user to the account service and to
 * userInfoLiveData. selectedFragment and getSelectedRecyclerView both read fragments at
 * selectedIndex. Each method except markError first asks PatchProxy, and when it reports the call
 * as supported, returns its result or returns early instead of running its own body.
 */
package com.bytedance.ultraman.m_profile.mine

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.basemodel.UpdateResponse
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.m_profile.api.TeenProfileApi
import com.bytedance.mivezo.m_profile.awemelist.TeenAwemeListFragment
import com.bytedance.ultraman.generalcard.request.defaultSubscribe
import com.bytedance.mivezo.uikits.utils.NetworkToastChecker
import com.ss.android.ugc.aweme.utils.EventBusHelper

class TeenProfileMineViewModel() : ViewModel() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Uses a ViewModelProvider scoped to the fragment, so repeated calls with the same
         * fragment get the same instance while that fragment's store lives.
         */
        fun from(fragment: Fragment): TeenProfileMineViewModel {
            val proxy = PatchProxy.proxy(arrayOf<Any>(fragment), this, changeQuickRedirect, false, 7729);
            if (proxy.isSupported) {
                return (proxy.result) as TeenProfileMineViewModel
            }
            return ViewModelProvider(fragment)[TeenProfileMineViewModel::class.java]
        }

        /**
         * Only forwards to markError, so the fetch error callback reaches the private method
         * through the companion.
         */
        private fun handleError(model: TeenProfileMineViewModel, e1: Throwable) {
            if (PatchProxy.proxy(arrayOf<Any>(model, e1), null, changeQuickRedirect, true, 7735).isSupported) {
                return
            }
            model.markError(e1)
        }

        private fun handleUpdate(model: TeenProfileMineViewModel, response: UpdateResponse) {
            if (PatchProxy.proxy(arrayOf<Any>(model, response), null, changeQuickRedirect, true, 7741).isSupported) {
                return
            }
            model.applyUpdate(response)
        }
    }

    val scrollProgress = MutableLiveData<Float>()

    val tabPosition = MutableLiveData<Int>()

    val fragments = mutableListOf<TeenAwemeListFragment>()

    val fragmentTypes = mutableListOf<Int>()

    /**
     * Nothing bounds-checks this index; readers use getOrNull, so a value outside fragments yields
     * null rather than throwing.
     */
    var selectedIndex = 0

    /**
     * Set until the first response, on an error or when a response lacks an avatar; a later
     * response with an avatar then publishes the user.
     */
    private var pendingRefresh = true

    val loadingState = MutableLiveData<Boolean>()

    val userInfoLiveData = MutableLiveData<UserInfo>()

    val selectedFragment: TeenAwemeListFragment?
        get() {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7736);
            if (proxy.isSupported) {
                return (proxy.result) as TeenAwemeListFragment?
            }
            return fragments.getOrNull(selectedIndex)
        }

    val userInfo: UserInfo?
        get() {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7737);
            if (proxy.isSupported) {
                return (proxy.result) as UserInfo?
            }
            return userInfoLiveData.value
        }

    override fun onCleared() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7734).isSupported) {
            return
        }
        // Unregisters this model from EventBusHelper before the base cleanup runs.
        EventBusHelper.unregister(this)
        super.onCleared()
    }

    fun getSelectedRecyclerView(): RecyclerView? {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7739);
        if (proxy.isSupported) {
            return (proxy.result) as RecyclerView?
        }
        // A missing fragment, or a scroll view that is not a RecyclerView, gives null.
        return (fragments.getOrNull(selectedIndex)?.getScrollView() as? RecyclerView)
    }

    fun fetchTeenProfile() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7738).isSupported) {
            return
        }
        // A null result also counts as unavailable; the error is recorded, yet the request below
        // is still sent.
        if (NetworkToastChecker.checkNetworkAvailable() != true) {
            markError(Throwable())
        }

        // A response whose data is null changes nothing, not even pendingRefresh.
        TeenProfileApi.holder.getTeenProfile().defaultSubscribe({ e1 ->
            handleError(
                this,
                e1
            )
        }, { response ->
            response.data?.let {
                handleUpdate(this, it)
            }
        })
    }

    /**
     * The throwable is ignored; an error only re-arms pendingRefresh so the next response with an
     * avatar publishes the user.
     */
    private fun markError(e1: Throwable) {
        pendingRefresh = true
    }

    private fun applyUpdate(response: UpdateResponse) {
        if (PatchProxy.proxy(arrayOf<Any>(response), this, changeQuickRedirect, false, 7740).isSupported) {
            return
        }
        // Trace: the first response with an avatar is published and clears the flag; a second with
        // an avatar is skipped; one without an avatar sets the flag; the next with an avatar is
        // published again. A null user leaves the flag as it was.
        response.user?.let {
            if (it.avatar == null) {
                pendingRefresh = true
                return
            } else if (pendingRefresh) {
                // The account service gets the user before observers of userInfoLiveData see it.
                AccountProxyService.userService().updateCurUser(it)
                setUserInfo(it)
            }
            pendingRefresh = false
        }
    }

    fun setUserInfo(info: UserInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, 7733).isSupported) {
            return
        }
        // Assigns value directly, so callers must be on the main thread as LiveData requires; null
        // is accepted and passed on to observers.
        userInfoLiveData.value = info
    }
}
