/*
 * Marks the feed for a reload whenever a user logs in or out. Each event copies the play-control
 * view model's current subtitle value into the host fragment's arguments under "force_section_id",
 * sets needRefresh, and then pushes the pair (true, false) into scrollState. The listener is added
 * in onSecondaryInit and removed in onDestroyView, so events reach it only between those two
 * calls. Both view models are resolved lazily from kyFragment, and if it is null on first access
 * they stay null for good.
 */
package com.bytedance.mivezo.common_feed.fragment.component

import androidx.annotation.UiThread
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel

class TeenFeedAccountComponent : FeedComponentFragment() {
    private val refreshActionViewModel by lazy {
        kyFragment?.let {
            TeenFeedRefreshActionViewModel.obtain(it)
        }
    }
    private val playControlViewModel by lazy {
        kyFragment?.let {
            TeenFeedPlayControlViewModel.obtain(it)
        }
    }
    private val userChangeListener = object : UserChangeListener {
        override fun onUserLogin(user: UserInfo) {
                // If the fragment has no arguments bundle, the subtitle value is dropped without
                // error.
                kyFragment?.let { fragment ->
                    fragment.arguments?.putString("force_section_id", playControlViewModel?.subtitleLive?.value)
                }
                refreshActionViewModel?.needRefresh = true
                refreshActionViewModel?.scrollState?.value = true to false
        }

        override fun onUserLogout(user: UserInfo) {
                // Same steps as login, in the same order.
                kyFragment?.let { fragment ->
                    fragment.arguments?.putString("force_section_id", playControlViewModel?.subtitleLive?.value)
                }
                refreshActionViewModel?.needRefresh = true
                refreshActionViewModel?.scrollState?.value = true to false
        }

        @UiThread
        override fun onUserChanged(oldUser: UserInfo?, newUser: UserInfo) {
            // Adds nothing beyond the interface default.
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
