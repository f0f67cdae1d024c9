/*
 * Builds one web page setup for a Bullet kit by merging WebKitSpec services: the spec registered
 * under this kit's own bid, plus one spec per package name. bind() finds the specs, registers
 * their callbacks and runs their setup. It then collects clients, bridges and page config, and
 * folds their load settings into the fields above. Child specs are always handled before the kit's
 * own spec, so the own spec wins on single values while list values accumulate in that order.
 * bindServices() merges the specs' params in the same order, so it depends on bind() having filled
 * the spec fields first.
 */
package com.bytedance.ies.bullet.kit.web

import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.BulletKitProvider
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.kit.web.client.WebChromeClientProvider
import com.bytedance.ies.bullet.kit.web.client.WebViewClientProvider
import com.bytedance.ies.bullet.kit.web.settings.WebLoadSettings.LoadingConfig
import com.bytedance.ies.bullet.kit.web.spec.WebKitSpec
import com.bytedance.ies.bullet.service.base.registry.BulletServiceRegistry
import com.bytedance.ies.bullet.service.base.web.BaseWebChromeClient
import com.bytedance.ies.bullet.service.base.web.BaseWebViewClient

class WebKitProvider : BulletKitProvider() {
    /**
     * Assigned only in bind(); stays null if no WebKitSpec is registered under this kit's bid.
     */
    var ownProvider: WebKitSpec? = null
        private set
    val childProviders: MutableList<WebKitSpec> = mutableListOf()

    // WebView拓展回调
    val webViewClients: MutableList<BaseWebViewClient> = mutableListOf()
    val webChromeClients: MutableList<BaseWebChromeClient> = mutableListOf()

    val jsBridges: MutableList<JsBridge> = mutableListOf()
    var pageConfig: PageConfig? = null

    // 配置
    var resourceLoader: ResourceLoader? = null
    var preloadEnabled: Boolean? = null
    var pageUrl: String? = null
    var baseUrl: String? = null
    val preloadScripts: MutableList<String> = mutableListOf()
    val injectedScripts: MutableList<String> = mutableListOf()
    val preloadStyles: MutableList<String> = mutableListOf()
    val injectedStyles: MutableList<String> = mutableListOf()
    var enableCache: Boolean? = null
    var loadingConfig: LoadingConfig? = null

    /**
     * Child params are put first and the own spec's params last, so on a duplicate key the own
     * spec's value overwrites the child's.
     */
    override fun bindServices(providerFactory: ServiceRegistry) {
        super.bindServices(providerFactory)
        // 合并子kit与自身kit提供的参数
        params().apply {
            childProviders.forEach {
                it.providerParams(providerFactory)?.let { providerParams -> putAll(providerParams) }
            }
            ownProvider?.providerParams(providerFactory)?.let { putAll(it) }
        }
    }

    override fun bind(bulletContext: BulletContext, packageNames: List<String>, providerFactory: ServiceRegistry) {
        super.bind(bulletContext, packageNames, providerFactory)
        ownProvider = BulletServiceRegistry.getInstance().getService(bid(), WebKitSpec::class.java)
        // Lookups that return null are dropped, and a spec whose bid equals this kit's is skipped
        // so the own spec is not also treated as a child.
        packageNames.map { BulletServiceRegistry.getInstance().getService(it, WebKitSpec::class.java) }
            .forEach { if (it?.bid() != bid()) it?.apply { childProviders.add(it) } }

        val collectProvider = ProviderCollector()
        childProviders.forEach {
            it.createCallbacks(providerFactory)?.apply { callbacks().add(this) }
            it.setup(providerFactory)
            collectProvider(it)
        }
        ownProvider?.apply { createCallbacks(providerFactory)?.apply { callbacks().add(this) } }
        ownProvider?.setup(providerFactory)
        ownProvider?.apply { collectProvider(this) }

        // Clients from the registry are appended after those gathered from specs, so they sit last
        // in each list.
        providerFactory[WebViewClientProvider::class.java]?.run {
            webViewClients.add(this)
        }

        providerFactory[WebChromeClientProvider::class.java]?.run {
            webChromeClients.add(this)
        }

        val applyConfig = ConfigApplier()
        childProviders.forEach { applyConfig(it) }
        ownProvider?.apply { applyConfig(this) }

        // The context's pending callbacks join this kit's callbacks and leave the pending list, so
        // they are added to the context once, with this kit's.
        bulletContext.addParams(contextParams())
        callbacks().addAll(bulletContext.pendingCallbacks())
        bulletContext.pendingCallbacks().clear()
        bulletContext.addCallbacks(callbacks())
    }

    /**
     * List items are appended in spec order, while pageConfig is replaced by each non-null value,
     * so the last spec that supplies one wins.
     */
    private inner class ProviderCollector : (WebKitSpec) -> Unit {
        override fun invoke(provider: WebKitSpec) {
            provider.webViewClient()?.run { webViewClients.add(this) } // 回调
            provider.webChromeClient()?.run { webChromeClients.add(this) }
            provider.jsBridge()?.run { jsBridges.add(this) }
            provider.pageConfig()?.run { pageConfig = this }
        }
    }

    private inner class ConfigApplier : (WebKitSpec) -> Unit {
        override fun invoke(provider: WebKitSpec) {
            // The first non-null loader becomes the primary one and later loaders are attached to
            // it with false. For example, child A has none, child B has LB and the own spec has
            // LO: resourceLoader ends as LB with LO attached.
            if (resourceLoader == null) {
                resourceLoader = provider.resourceLoader()
            } else {
                provider.resourceLoader()?.apply { resourceLoader?.attach(this, false) }
            }
            // Scalars change only on non-null values, so a later spec returning null keeps the
            // earlier value; script and style lists are concatenated.
            provider.loadSettings()?.run {
                isPreloadEnabled()?.apply { preloadEnabled = this } // 预加载是否开启
                pageUrl()?.apply { pageUrl = this }
                baseUrl()?.apply { baseUrl = this }
                preloadScripts()?.apply { preloadScripts.addAll(this) } // 预加载js文件
                injectedScripts()?.apply { injectedScripts.addAll(this) } // 注入js文本
                preloadStyles()?.apply { preloadStyles.addAll(this) } // 预加载css文件
                injectedStyles()?.apply { injectedStyles.addAll(this) } // 注入css文本
                enableCache()?.apply { enableCache = this } // 是否开启缓存
                loadingConfig()?.apply { loadingConfig = this } // 如何展示加载loading
            }
        }
    }
}
