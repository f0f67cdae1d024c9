/*
 * Stores an int under a string key in a new JSONObject, after first offering the call to
 * changeQuickRedirect through PatchProxy.
 */
package com.bytedance.mivezo.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import org.json.JSONException
import org.json.JSONObject

object JsonPutUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    @Throws(JSONException::class)
    fun putListType(listType: String, param: Int) {
        if (PatchProxy.proxy(
                arrayOf(listType, param),
                null,
                changeQuickRedirect,
                true,
                12900
            ).isSupported
        ) return
        // JSONObject.put declares JSONException, which is why the method carries @Throws for Java
        // callers.
        JSONObject().put(listType, param)
    }
}
