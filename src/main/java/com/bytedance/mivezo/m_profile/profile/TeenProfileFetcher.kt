/*
 * Requests the teen profile and passes the returned user to a callback. fetchProfile first stores
 * that user as the current user, while fetchProfileInfo only passes it on.
 */
package com.bytedance.mivezo.m_profile.profile
import com.bytedance.ultraman.m_profile.profile.ProfileValidator

import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.m_profile.api.TeenProfileApi

object TeenProfileFetcher {
    fun fetchProfile(callback: ((UserInfo) -> Unit)?) {
        requestTeenProfile {
            AccountProxyService.userService().updateCurUser(it)
            callback?.invoke(it)
        }
    }

    fun fetchProfileInfo(callback: ((UserInfo) -> Unit)?) {
        requestTeenProfile {
            callback?.invoke(it)
        }
    }

    private fun requestTeenProfile(callback: ((UserInfo) -> Unit)?) {
        with(ProfileValidator) { TeenProfileApi.holder.getTeenProfile().defaultSubscribe {
            // If data or user is null, the callback is skipped, so callers get no call at all.
            it.data?.user?.let { user ->
                callback?.invoke(user)
            }
        } }
    }
}
