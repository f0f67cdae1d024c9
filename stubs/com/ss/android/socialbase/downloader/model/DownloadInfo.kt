// Stand-in for the download SDK's task record.
package com.ss.android.socialbase.downloader.model

/** One response header: a() is the name, b() the value. */
class HttpHeader(private val name: String, private val value: String) {
    fun a(): String = name
    fun b(): String = value
}

class DownloadInfo(val url: String, val savePath: String?, val name: String?) {
    var id: Int = 0
    var extraHeaders: List<HttpHeader> = emptyList()
    var expiredAt: Long = 0

    /** Whether the saved file has passed its expiry time (max-age of the last response). */
    fun cacheExpierd(): Boolean = expiredAt in 1 until System.currentTimeMillis()
}
