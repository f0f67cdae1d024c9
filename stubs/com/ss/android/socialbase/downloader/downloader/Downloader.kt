// Stand-in for the download SDK: downloads a url to a file over HTTP (okhttp) on a worker thread.
package com.ss.android.socialbase.downloader.downloader

import android.content.Context
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.socialbase.downloader.model.HttpHeader
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class Downloader private constructor() {

    private val infos = ConcurrentHashMap<String, DownloadInfo>()

    fun getDownloadInfo(url: String, savePath: String?): DownloadInfo =
        infos["$url|$savePath"] ?: DownloadInfo(url, savePath, null)

    class Task(private val context: Context?) {
        private var url: String = ""
        private var name: String? = null
        private var savePath: String? = null
        private var retryCount = 0
        private var timeout = 0L
        private var listener: AbsDownloadListener? = null

        fun url(value: String) = apply { url = value }
        fun name(value: String) = apply { name = value }
        fun savePath(value: String?) = apply { savePath = value }
        fun addListenerToSameTask(value: Boolean) = this
        fun deleteCacheIfCheckFailed(value: Boolean) = this
        fun retryCount(value: Int) = apply { retryCount = value }
        fun autoSetHashCodeForSameTask(value: Boolean) = this
        fun addTTNetCommonParam(value: Boolean) = this
        fun ttnetProtectTimeout(value: Long) = apply { timeout = value }
        fun expiredRedownload(value: Boolean) = this
        fun expiredHttpCheck(value: Boolean) = this
        fun subThreadListener(value: AbsDownloadListener) = apply { listener = value }

        /** Starts the download and returns its task id. */
        fun download(): Int {
            val id = ids.incrementAndGet()
            val info = DownloadInfo(url, savePath, name).also { it.id = id }
            executor.execute { run(info) }
            return id
        }

        private fun run(info: DownloadInfo) {
            var attempts = 0
            while (true) {
                try {
                    val builder = OkHttpClient.Builder()
                    if (timeout > 0) builder.callTimeout(timeout, TimeUnit.MILLISECONDS)
                    builder.build().newCall(Request.Builder().url(url).build()).execute().use { response ->
                        if (!response.isSuccessful) throw BaseException(response.code, "http ${response.code}")
                        val target = File(savePath ?: "", name ?: url.hashCode().toString())
                        target.parentFile?.mkdirs()
                        val tmp = File(target.path + ".tmp")
                        response.body!!.byteStream().use { input -> tmp.outputStream().use { input.copyTo(it) } }
                        if (!tmp.renameTo(target)) { tmp.copyTo(target, true); tmp.delete() }
                        info.extraHeaders = response.headers.map { HttpHeader(it.first, it.second) }
                        response.cacheControl.maxAgeSeconds.takeIf { it > 0 }?.let {
                            info.expiredAt = System.currentTimeMillis() + it * 1000L
                        }
                    }
                    instance.infos["$url|$savePath"] = info
                    listener?.onSuccessed(info)
                    return
                } catch (e: Exception) {
                    if (attempts++ < retryCount) continue
                    val error = e as? BaseException ?: BaseException(-1, e.toString())
                    listener?.onFailed(info, error)
                    return
                }
            }
        }
    }

    companion object {
        private val instance = Downloader()
        private val ids = AtomicInteger()
        private val executor = Executors.newCachedThreadPool()

        @JvmStatic
        fun getInstance(context: Context?): Downloader = instance

        @JvmStatic
        fun with(context: Context?): Task = Task(context)
    }
}
