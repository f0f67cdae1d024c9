/*
 * Uri helpers that copy a query onto a builder and read request flags from query parameters
 * without letting parsing exceptions escape.
 */
package com.bytedance.forest.utils

import android.net.Uri
import com.bytedance.forest.model.RequestParams

internal fun Uri.Builder.appendExtraPart(uri: Uri?): Uri.Builder {
    uri?.let {
        // Sets, rather than appends to, the builder's query; a null uri leaves the builder
        // unchanged.
        encodedQuery(it.encodedQuery)
    }
    return this
}

internal fun Uri.safeGetQueryParameter(key: String): String? {
    return try {
        getQueryParameter(key)
    } catch (e: Throwable) {
        null
    }
}

internal fun RequestParams.parseUriParams(uri: Uri) {
    uri.safeGetQueryParameter("only_online")?.let {
        setOnlyOnline(it == "1")
    }
    uri.safeGetQueryParameter("wait_gecko_update")?.let {
        // This flag only ever turns waiting on, and returning here means a dynamic parameter is
        // ignored.
        setWaitGeckoUpdate(isWaitGeckoUpdate() || it == "1")
        return@parseUriParams
    }
    uri.safeGetQueryParameter("dynamic")?.let {
        // Dynamic "1" or "2" enables waiting; any other value, e.g. "0", turns it off.
        listOf(1.toString(), 2.toString()).let { dynamicList ->
            setWaitGeckoUpdate(dynamicList.contains(it))
        }
        return@parseUriParams
    }
}
