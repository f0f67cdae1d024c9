/*
 * Keeps the session key in the kyRepo store. Reads give an empty string when unset, and clear
 * stores an empty string instead of removing the key.
 */
package com.bytedance.ultraman.account.session

import com.bytedance.mivezo.utils.KevaRepos

/**
 * The signed-in session's key, kept across starts.
 */
object SessionStore {
    private const val KEY_SESSION = "account_session_key"

    var sessionKey: String
        get() = KevaRepos.getKyRepo().getString(KEY_SESSION, "")
        set(value) {
            KevaRepos.getKyRepo().storeString(KEY_SESSION, value)
        }

    fun clear() {
        KevaRepos.getKyRepo().storeString(KEY_SESSION, "")
    }
}
