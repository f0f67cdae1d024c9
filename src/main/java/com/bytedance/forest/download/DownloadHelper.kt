/*
 * Routes download work to the installer set in the Forest config, or to one shared
 * DownloaderDepend when none is set. init passes the application to whichever installer is chosen,
 * and DownloaderDepend uses it for its Downloader calls.
 */
package com.bytedance.forest.download

import android.content.Context
import com.bytedance.forest.Forest
import com.bytedance.forest.model.Response
import java.io.File

object DownloadHelper {

    private var defaultDownloader: OfflineInstaller = DownloaderDepend()

    fun init(forest: Forest) {
        (forest.config.downloader ?: defaultDownloader).init(forest.application)
    }

    fun isCacheValid(forest: Forest, url: String, file: File): Boolean {
        // A missing file returns true at once; only an existing file is passed to the installer's
        // verify.
        if (!file.exists()) return true
        return (forest.config.downloader ?: defaultDownloader).verify(url, file)
    }

    @Throws(InterruptedException::class)
    fun download(
        forest: Forest,
        sourceUrl: String,
        destination: File,
        response: Response
    ): Boolean {
        val downloader = forest.config.downloader ?: defaultDownloader
        val applicationContext: Context = forest.application.applicationContext
        return downloader.install(
            applicationContext, sourceUrl, destination, response
        )
    }

}
