/*
 * Process-wide map from preload key to string payload; callers fill and clear it and read it by
 * URI through the clientPreloadKey query parameter.
 */
package com.bytedance.mivezo.crossplatform

import android.net.Uri
import com.bytedance.ies.xelement.XTextUtils

object PreloadCache {
    private val preloadData = mutableMapOf<String, String>()

    fun getPreloadKey(uri: Uri): String? {
        try {
            // getQueryParameter throws on opaque URIs; the catch turns that into null, and
            // getPreloadData then returns null too.
            return uri.getQueryParameter("clientPreloadKey")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getPreloadData(uri: Uri): String? {
        val key = getPreloadKey(uri)
        if (XTextUtils.isNotEmpty(key)) {
            try {
                return preloadData[key]
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    fun removePreload(preloadKey: String) {
        preloadData.remove(preloadKey)
    }

    fun putPreloadData(preloadKey: String, data: String) {
        preloadData[preloadKey] = data
    }
}
