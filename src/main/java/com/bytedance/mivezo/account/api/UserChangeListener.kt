/*
 * Observer of user login, logout and change events. Every method has an empty default body, so
 * implementers override only what they need.
 */
package com.bytedance.mivezo.account.api

import androidx.annotation.UiThread
import com.bytedance.mivezo.basemodel.UserInfo

interface UserChangeListener {
    @UiThread
    fun onUserLogin(user: UserInfo) {
    }

    @UiThread
    fun onUserLogout(user: UserInfo) {
    }

    @UiThread
    fun onUserChanged(oldUser: UserInfo?, newUser: UserInfo) {
    }
}
