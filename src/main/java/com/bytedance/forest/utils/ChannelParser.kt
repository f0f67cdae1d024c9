package com.bytedance.forest.utils

import android.net.Uri

/**
 * Reads an offline-package address from a CDN url: after the five-segment prefix come the access
 * key, the channel and the bundle path ("<prefix>/<accessKey>/<channel>/<bundle...>").
 */
object ChannelParser {
    class GeckoUri(val accessKey: String, val channel: String, val bundle: String)

    fun parse(url: String, prefix: String): GeckoUri? {
        if (prefix.isEmpty()) return null
        val path = Uri.parse(url).path ?: return null
        if (!path.startsWith(prefix)) return null
        val segments = path.removePrefix(prefix).split("/").filter { it.isNotEmpty() }
        if (segments.size < 2) return null
        return GeckoUri(segments[0], segments[1], segments.drop(2).joinToString("/"))
    }
}
