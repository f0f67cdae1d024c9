package com.bytedance.ultraman.account.api

import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.basemodel.UserInfo

/**
 * The signed-in user, or an empty UserInfo when the user service has none.
 */
fun getCurrentUser(): UserInfo {
    return AccountProxyService.userService().getCurUser() ?: UserInfo()
}
