// Stand-in for the Bullet container SDK's bridge method: a name, an access level, whether it is
// on, and a handler that answers a page's call through a callback.
package com.bytedance.ies.bullet.service.base.b

import org.json.JSONObject

interface a_2 {
    /** Access levels. */
    enum class a_3 { PUBLIC, PROTECT, PRIVATE, SECURE }

    /** The answer to a call: a(data) on success, a(code, msg) on failure. */
    interface c_2 {
        fun a(data: JSONObject)
        fun a(code: Int, msg: String)
    }

    /** The access level. */
    fun a(): a_3

    /** Whether the method is on. */
    fun b(): Boolean = true

    /** The method name pages call. */
    fun d(): String

    /** Handles one call. */
    fun a(params: JSONObject, callback: c_2)

    /** Releases the method when its container goes. */
    fun O() {}
}
