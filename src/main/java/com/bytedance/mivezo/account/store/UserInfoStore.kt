/*
 * Caches a UserInfo per user id in the shared preferences file aweme_user, under a key built from
 * the uid; for example, uid 42 gives the key 42_aweme_user_info.
 */
package com.bytedance.mivezo.account.store

import com.bytedance.ultraman.account.phone.AccountLogger
import com.bytedance.mivezo.basemodel.UserInfo
import java.lang.reflect.Type

class UserInfoStore : JsonCacheStore<UserInfo>() {

    override fun getPrefName(): String {
        return "aweme_user"
    }

    /**
     * load from json.
     * WARNING: this won't call prefs.edit
     */
    override fun parseJson(jsonStr: String): UserInfo? {
        // Parses straight to the UserInfo class instead of going through getType, and logs the uid
        // only when parsing gives a non-null value.
        return fromJsonString(jsonStr)?.apply {
            AccountLogger.logDebug("AccountAlogHelper-UserStore", "load success: uid:$uid is_phone_binded($this)")
        }
    }

    private fun fromJsonString(jsonStr: String): UserInfo? {
        return getGson().fromJson(jsonStr, UserInfo::class.java)
    }

    override fun keyFor(userId: String): String {
        return "${userId}_aweme_user_info"
    }

    override fun getType(): Type = UserInfo::class.java
}
