package com.bytedance.mivezo.common_feed.fragment.component

import androidx.annotation.UiThread
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel

/**
 * Refreshes the feed after login or logout. The listener is registered in onSecondaryInit and
 * removed in onDestroyView.
 */
class TeenFeedAccountComponent : FeedComponentFragment() {
    private val refreshActionViewModel by lazy {
        getKyFragment()?.let {
            TeenFeedRefreshActionViewModel.obtain(it)
        }
    }
    private val playControlViewModel by lazy {
        getKyFragment()?.let {
            TeenFeedPlayControlViewModel.obtain(it)
        }
    }
    private val userChangeListener = object : UserChangeListener {
        override fun onUserLogin(user: UserInfo) {
                // Saves the current subtitle as force_section_id before the refresh is requested.
                // This is skipped when the host has no arguments.
                getKyFragment()?.let { fragment ->
                    fragment.arguments?.putString("force_section_id", playControlViewModel?.getSubtitleLive()?.value)
                }
                refreshActionViewModel?.setNeedRefresh(true)
                // Assigning value directly requires the main thread.
                refreshActionViewModel?.getScrollState()?.value = true to false
        }

        override fun onUserLogout(user: UserInfo) {
                getKyFragment()?.let { fragment ->
                    fragment.arguments?.putString("force_section_id", playControlViewModel?.getSubtitleLive()?.value)
                }
                refreshActionViewModel?.setNeedRefresh(true)
                refreshActionViewModel?.getScrollState()?.value = true to false
        }

        @UiThread
        override fun onUserChanged(oldUser: UserInfo?, newUser: UserInfo) {
            super.onUserChanged(oldUser, newUser)
        }

    }
    override fun onSecondaryInit() {
        AccountProxyService.userService().addUserChangeListener(userChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AccountProxyService.userService().removeUserChangeListener(userChangeListener)
    }
}
