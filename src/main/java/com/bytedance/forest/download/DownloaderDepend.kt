/*
 * Downloads a package from a URL into a destination file and blocks the caller until the download
 * ends or the configured timeout passes. install attaches a listener whose callbacks record the
 * outcome on the shared Response, remove the URL from pendingTasks and release a latch. The
 * calling thread waits on that latch and then returns the success flag. init must run first, since
 * verify and install both pass the stored Application to the downloader.
 */
package com.bytedance.forest.download

import android.app.Application
import android.content.Context
import com.bytedance.forest.model.ForestConfig
import com.bytedance.forest.model.Response
import com.bytedance.forest.utils.ForestLogger
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class DownloaderDepend : OfflineInstaller {

    private var application: Application? = null

    // source url -> id of the download task that is still running
    private val pendingTasks = ConcurrentHashMap<String, Int>()

    override fun init(application: Application) {
        this.application = application
    }

    /**
     * Looks up the download record for this URL in the file's parent directory and returns its
     * cacheExpierd result.
     */
    override fun verify(url: String, file: File): Boolean {
        val downloadInfo = Downloader.getInstance(application).getDownloadInfo(url, file.parent)
        return downloadInfo.cacheExpierd()
    }

    @Throws(InterruptedException::class)
    override fun install(
        context: Context,
        sourceUrl: String,
        destination: File,
        response: Response
    ): Boolean {
        // A second install for a URL that is still registered returns false at once and does not
        // wait for the running task.
        if (pendingTasks.containsKey(sourceUrl)) {
            return false
        }
        // Only onSuccessed sets this to true, so cancel, pause, failure and timeout all return
        // false.
        var result = false
        val latch = CountDownLatch(1)
        val absDownloadListener = object : AbsDownloadListener() {
            override fun onSuccessed(downloadInfo: DownloadInfo?) {
                super.onSuccessed(downloadInfo)
                try {
                    // the package version is delivered in this response header
                    val version =
                        downloadInfo?.extraHeaders?.find { it.a() == "x-gecko-proxy-pkgid" }?.b()
                    // A missing header leaves the version unset. A non-numeric value throws
                    // NumberFormatException, which is logged without stopping the success steps
                    // below.
                    version?.let { response.setVersion(it.toLong()) }
                } catch (e: NumberFormatException) {
                    ForestLogger.errorWithThrowable(
                        "res-DownloaderDepend",
                        "get version from DownloadInfo failed",
                        e
                    )
                }


                result = true
                pendingTasks.remove(sourceUrl)
                latch.countDown()
            }

            override fun onCanceled(downloadInfo: DownloadInfo?) {
                super.onCanceled(downloadInfo)
                response.setCanceled(true)
                response.errorRecorder.Record("${response.errorRecorder.tag} -> on canceled")
                pendingTasks.remove(sourceUrl)
                latch.countDown()
            }

            // A pause also ends the wait, with result still false.
            override fun onPause(downloadInfo: DownloadInfo?) {
                super.onPause(downloadInfo)
                response.errorRecorder.Record("${response.errorRecorder.tag} -> on pause")
                pendingTasks.remove(sourceUrl)
                latch.countDown()
            }

            override fun onFailed(downloadInfo: DownloadInfo?, baseException: BaseException?) {
                super.onFailed(downloadInfo, baseException)
                pendingTasks.remove(sourceUrl)
                response.errorRecorder.Record(
                    "${response.errorRecorder.tag} -> download error: ${baseException?.b()}"
                )
                latch.countDown()
            }
        }

        val downloadId = Downloader.with(application)
            .url(sourceUrl)
            .name(destination.name)
            .savePath(destination.parent)
            .addListenerToSameTask(true)
            .deleteCacheIfCheckFailed(true)
            .retryCount(response.requestConfig.retryCount)
            .autoSetHashCodeForSameTask(true)
            .addTTNetCommonParam(true)
            .ttnetProtectTimeout(ForestConfig.getTimeout())
            .expiredRedownload(response.requestConfig.expiredRedownload)
            .expiredHttpCheck(true)
            .subThreadListener(absDownloadListener)
            .download()
        // The id is stored only after download() returns, so a callback that fires earlier removes
        // nothing and this put registers the URL again; the conditional remove after the wait
        // clears that entry.
        pendingTasks[sourceUrl] = downloadId
        // If the timeout elapses first, the URL stays registered, so later installs for it return
        // false until a callback removes it.
        latch.await(ForestConfig.getTimeout(), TimeUnit.MILLISECONDS)
        if (latch.count == 0L) {
            // The two-argument remove deletes the entry only while it still maps to this
            // downloadId.
            pendingTasks.remove(sourceUrl, downloadId)
        }
        return result
    }

}
