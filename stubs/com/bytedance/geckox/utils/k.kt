// Stand-in for the offline-package (Gecko) path helpers: <root>/<accessKey>/<channel>/<version>/res/...
package com.bytedance.geckox.utils

import java.io.File

object k {
    /** The file for "channel/rest" in the newest version of that channel, or null. */
    @JvmStatic
    fun a(root: File, accessKey: String, relativePath: String): String? {
        val path = relativePath.trimStart('/')
        val channel = path.substringBefore('/')
        if (channel.isEmpty()) return null
        val rest = path.substringAfter('/', "")
        val version = c(root, accessKey, channel) ?: return null
        val res = File(root, "$accessKey/$channel/$version/res")
        return if (rest.isEmpty()) res.absolutePath else File(res, rest).absolutePath
    }

    /** The newest version of a channel on disk, or null. */
    @JvmStatic
    fun c(root: File, accessKey: String, channel: String): Long? = l.a(File(root, "$accessKey/$channel"))
}

object l {
    /** The highest numbered version directory under a channel directory, or null. */
    @JvmStatic
    fun a(channelDir: File): Long? =
        channelDir.listFiles()?.filter { it.isDirectory }?.mapNotNull { it.name.toLongOrNull() }?.maxOrNull()
}
