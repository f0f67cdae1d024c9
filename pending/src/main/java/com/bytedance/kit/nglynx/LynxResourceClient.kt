/*
 * Implements a Lynx view client that passes lifecycle, error, performance, module and
 * image-loading callbacks to each client in initParams.lynxClients, and sends component and config
 * info to LynxInfoReporter. onPageStart stores the page uri and a UriIdentifier built from it.
 * Later resource lookups pass that identifier as the page identifier, so image redirects made
 * before any page start pass a null identifier. shouldRedirectImageUrl picks the final image url
 * by trying, in order, the forwarded clients, ImageUrlRedirector, a synchronous resource-loader
 * lookup, and last a scheme check on the raw url.
 */
package com.bytedance.kit.nglynx

import android.content.Context
import android.net.Uri
import com.bytedance.ies.bullet.service.base.IResourceLoaderService
import com.bytedance.ies.bullet.service.base.ResourceRedirectService
import com.bytedance.ies.bullet.service.base.ResourceType
import com.bytedance.ies.bullet.service.base.context.ServiceContext
import com.bytedance.ies.bullet.service.base.identifier.UriIdentifier
import com.bytedance.ies.bullet.service.base.resourceloader.config.LoaderConfig
import com.bytedance.ies.bullet.service.base.resourceloader.config.LoaderType
import com.bytedance.ies.bullet.service.base.resourceloader.config.TaskConfig
import com.bytedance.kit.nglynx.image.ImageUrlRedirector
import com.bytedance.kit.nglynx.init.LynxInfoReporter
import com.zenlafen.tasm.LynxConfigInfo
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.LynxPerfMetric
import com.zenlafen.tasm.LynxViewClient
import com.zenlafen.tasm.behavior.ImageInterceptor
import java.io.File
import javax.xml.transform.Transformer

class LynxResourceClient(
        private val initParams: TypeAdapter2,
        private val resourceLoader: com.bytedance.ies.bullet.service.base.IResourceLoaderService?,
        private val serviceContext: ServiceContext?
) : LynxViewClient() {

    /**
     * Set only in onPageStart, where it is also used to build resourceParams.
     */
    private var pageUri: Uri? = null
    /**
     * Page identifier passed to both the loader task and ImageUrlRedirector; it stays null until
     * onPageStart runs.
     */
    private var resourceParams: UriIdentifier? = null

    override fun onDestroy() {
        initParams.lynxClients.forEach { it.onDestroy() }
    }

    override fun onFirstScreen() {
        initParams.lynxClients.forEach { it.onFirstScreen() }
    }

    override fun onLoadSuccess() {
        initParams.lynxClients.forEach { it.onLoadSuccess() }
    }

    override fun onPageUpdate() {
        initParams.lynxClients.forEach { it.onPageUpdate() }
    }

    override fun onRuntimeReady() {
        initParams.lynxClients.forEach { it.onRuntimeReady() }
    }

    override fun onUpdateDataWithoutChange() {
        initParams.lynxClients.forEach { it.onUpdateDataWithoutChange() }
    }

    override fun onReportComponentInfo(componentSet: Set<String>?) {
        // The base implementation runs before reporting, and the config-info callback below does
        // the same.
        super.onReportComponentInfo(componentSet)
        LynxInfoReporter.reportComponentInfo(componentSet)
    }

    override fun onReportLynxConfigInfo(configInfo: LynxConfigInfo?) {
        super.onReportLynxConfigInfo(configInfo)
        LynxInfoReporter.reportLynxConfigInfo(configInfo)
    }

    /**
     * Turns a local filesystem path into a file-scheme uri string.
     */
    private fun toFileUri(path: String): String {
        return Uri.fromFile(File(path)).toString()
    }

    private fun toAssetUri(path: String): String {
        // Builds an asset-scheme uri with an empty authority around the given path.
        return Uri.Builder()
                .scheme("asset")
                .authority("")
                .path(path)
                .build()
                .toString()
    }

    // Loads the url through the resource loader and maps the local result to an asset or file uri.
    private fun resolveResourceUrl(originUrl: String?): String? {
        // Null or empty input is returned unchanged and the loader is not called.
        if (originUrl.isNullOrEmpty()) return originUrl
        var toUrl = originUrl
        // If resourceLoader is null, the block is skipped and the original url is returned.
        resourceLoader?.run {
            loadSync(
                originUrl,
                TaskConfig().apply {
                    context(serviceContext)
                    // Uses the LoaderConfig taken from the service context when LoaderConfig.from
                    // gives one, or else a new LoaderConfig(true). In both cases the priority is
                    // reset to GECKO before BUILTIN.
                    config(
                        (LoaderConfig.from(
                            serviceContext?.getDependency<LoaderConfig>(
                                LoaderConfig::class.java
                            )
                        ) ?: LoaderConfig(true)).apply {
                            priority(mutableListOf(LoaderType.GECKO, LoaderType.BUILTIN))
                        }
                    )
                    loggerTagName("sub_source")
                    pageIdentifier(resourceParams)
                }
            )?.let {
                val localPath = it.filePath
                // A result with no local path returns the original url directly from the method,
                // so the redirect service is not notified.
                if (localPath.isNullOrEmpty()) return originUrl
                // ASSET results become asset uris and DISK results become file uris. Any other
                // type keeps the original url.
                val url = when (it.type) {
                    ResourceType.ASSET -> localPath.run(::toAssetUri)
                    ResourceType.DISK -> localPath.run(::toFileUri)
                    else -> originUrl
                }
                // The redirect service receives the chosen url and the origin even when the two
                // are equal.
                serviceContext?.getService<ResourceRedirectService>(ResourceRedirectService::class.java)
                    ?.onRedirect(url, originUrl)
                toUrl = url
            }
        }
        return toUrl
    }

    override fun onPageStart(url: String?) {
        initParams.lynxClients.forEach {
            it.onPageStart(url)
        }
        // pageUri and resourceParams are set only after every client has been notified.
        pageUri = Uri.parse(url)
        resourceParams = UriIdentifier(pageUri!!)
    }

    override fun shouldRedirectImageUrl(url: String?): String? {
        // The first client that returns a non-null url wins, and the later clients are not asked.
        initParams.lynxClients.forEach {
            it.shouldRedirectImageUrl(url)?.run {
                return this
            }
        }
        val uri = Uri.parse(url)
        // A non-empty result from ImageUrlRedirector is used before the resource loader is tried.
        ImageUrlRedirector.redirect(resourceLoader, uri, serviceContext, resourceParams)
            ?.takeIf { it.isNotEmpty() }
            ?.run { return this }

        resolveResourceUrl(url)
            ?.run {

                // A loader result is used only when it differs from the input url. For example, a
                // DISK hit turns the url into a file uri and is returned here.
                takeIf { this != url }?.run { return this }
            }
        if (!url.isNullOrEmpty()) {
            // Urls with these schemes pass through unchanged. A url with no scheme is compared as
            // an empty string and so does not match.
            if ((uri.scheme ?: "") in listOf("http", "https", "file", "content", "res", "data")) return url
            // bundle and relative urls give their path
            if (uri.scheme == "bundle" || uri.scheme == "relative") {
                return uri.path
            }
        }
        // Null is returned for empty urls and for every scheme not handled above.
        return null

    }

    override fun onReceivedError(error: LynxError?) {
        initParams.lynxClients.forEach {
            it.onReceivedError(error)
        }
    }

    override fun onLoadFailed(uri: String?) {
        initParams.lynxClients.forEach {
            it.onLoadFailed(uri)
        }
    }

    override fun onFirstLoadPerfReady(perf: LynxPerfMetric?) {
        initParams.lynxClients.forEach {
            it.onFirstLoadPerfReady(perf)
        }
    }

    override fun onUpdatePerfReady(perf: LynxPerfMetric?) {
        initParams.lynxClients.forEach {
            it.onUpdatePerfReady(perf)
        }
    }

    override fun loadImage(
        context: Context,
        url: String?,
        templateUrl: String?,
        width: Float,
        height: Float,
        type: Transformer?,
        handler: ImageInterceptor.CompletionHandler
    ) {
        // Every client is asked to load the image with the same completion handler.
        initParams.lynxClients.forEach {
            it.loadImage(context, url, templateUrl, width, height, type, handler)
        }
    }

    override fun onModuleMethodInvoked(moduleName: String?, method: String?, code: Int) {
        initParams.lynxClients.forEach {
            it.onModuleMethodInvoked(moduleName, method, code)
        }
    }


}
