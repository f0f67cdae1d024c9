/*
 * Describes a local resource request as a ResourceInfo with extra string fields for access key,
 * bundle, version and URL parts, and makes sure any stream it hands out is a ResourceInputStream
 * tied to this request.
 */
package com.bytedance.ies.bullet.kit.resourceloader

import android.net.Uri
import com.bytedance.ies.bullet.service.base.ResourceConfig
import com.bytedance.ies.bullet.service.base.ResourceInfo
import com.bytedance.ies.bullet.service.base.ResourceSource
import com.bytedance.ies.bullet.service.base.ResourceType
import java.io.FileNotFoundException
import java.io.InputStream

class LocalResourceRequest :
    ResourceInfo {

    var originalUrl: String? = null

    var channelName: String? = null
    var offline: Boolean = false

    var fromCache: Boolean = false
    var loaderName: String? = null
    var accessKey: String = ""
    var bundleName: String = ""
    var version: String = ""
    var scheme: String = ""
    var host: String = ""
    var path: String = ""

    /**
     * Hands every argument straight to the ResourceInfo constructor in the same order; the fields
     * declared in this class are not set here and keep their defaults until assigned.
     */
    constructor(
        srcUri: Uri,
        originalUrl: String? = null,
        resourceType: ResourceType? = null,
        resourceSource: ResourceSource? = null,
        fromCache: Boolean = false,
        size: Long = 0,
        offline: Boolean = true,
        stream: InputStream? = null,
        config: ResourceConfig? = null,
        successLoader: String = "",
        loadTime: Long = 0,
        loaderName: String? = null
    ) : super(
        srcUri,
        originalUrl,
        resourceType,
        resourceSource,
        fromCache,
        size,
        offline,
        stream,
        config,
        successLoader,
        loadTime,
        loaderName)

    @Throws(FileNotFoundException::class)
    override fun provideInputStream(): InputStream? {
        val inputStream = super.provideInputStream()
        // A stream that already is a ResourceInputStream is returned as it is, so repeated calls
        // don't wrap it twice; any other stream is wrapped with this request, and null passes
        // through.
        return if (inputStream != null) {
            if (inputStream is ResourceInputStream) inputStream else ResourceInputStream(
                    this,
                    inputStream)
        } else null
    }

}
