/*
 * Returns the current user from the account user service, or null.
 */
package com.bytedance.mivezo.account.api

import com.bytedance.mivezo.basemodel.UserInfo

fun getCurrentUser(): UserInfo? {
    return AccountProxyService.userService().getCurUser()
}
