/*
 * Keeps the view model's user info in line with the account service. When the view model is bound,
 * it is filled with the current user. A listener registered in initView then passes on the new
 * user after a change, and the given user on logout. Login events are ignored. onDestroy removes
 * the listener.
 */
package com.bytedance.ultraman.m_profile.mine.viewhelper

import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.ultraman.m_profile.mine.TeenProfileMineViewModel
import com.bytedance.mivezo.uikits.base.fragment.BooleanCallback
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

class TeenProfileMineUserHelper : TeenProfileMineViewBaseHelper() {

    private var userListener = object : UserChangeListener {
        override fun onUserLogout(user: UserInfo) {
            viewModel?.setUserInfo(user)
        }

        override fun onUserChanged(preUser: UserInfo?, newUser: UserInfo) {
            viewModel?.setUserInfo(newUser)
        }

        override fun onUserLogin(user: UserInfo) {
            // 无需处理
        }
    }

    override fun TeenProfileMineViewModel.initViewModel() {
        viewModel?.setUserInfo(AccountProxyService.userService().getCurUser())
    }

    override fun KyBaseFragment.initView() {
        AccountProxyService.userService().addUserChangeListener(userListener)
        fragment?.addVisibilityCallback(
                object : BooleanCallback {
                    override fun onResult(it: Boolean) {
                        // 可见性变化时无需处理
                    }
                }
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in initView, so the service stops calling into this
        // helper after it is destroyed.
        AccountProxyService.userService().removeUserChangeListener(userListener)
    }
}
