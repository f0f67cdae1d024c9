/*
 * Gives access to the current user, its id, its mobile number and its login state. It also updates
 * the user and adds or removes UserChangeListener observers.
 */
package com.bytedance.mivezo.account.api

import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.UserInfo

@Keep
interface IAccountUserService {
    fun addUserChangeListener(listener: UserChangeListener)
    fun getCurUser(): UserInfo?
    fun getCurUserId(): String?
    fun getCurUserMobile(): String?
    fun isLogin(): Boolean
    fun removeUserChangeListener(listener: UserChangeListener)

    fun updateCurUser(user: UserInfo?)

    fun delete(key: String?, value: String?)
}
