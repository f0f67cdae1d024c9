/*
 * Resolves a URL to a PermissionRule by reducing it to scheme, authority and path, then merging
 * every PermissionConfig registered under its root domain whose pattern finds a match. Results go
 * into an LruCache keyed by the reduced URL when that cache is set, and a URL with no host gets a
 * default rule.
 */
package com.bytedance.sdk.xbridge.cn.registry.permission

import android.net.Uri
import android.text.TextUtils
import android.util.LruCache

/**
 * 权限解析器.
 */
class PermissionResolver internal constructor(
    private val rulesByHost: Map<String, MutableList<PermissionConfig>>
) {
    companion object {}

    private var cache: LruCache<String, PermissionRule>? = null

    /**
     * 根据 Host 获取对应的规则.
     */
    private fun getRules(host: String): List<PermissionConfig> {
        return rulesByHost[host] ?: emptyList()
    }

    private fun getRootDomain(host: String?): String? {
        if (host == null) {
            return null
        }
        // Keeps the last two dot-separated labels: a.b.example.com gives example.com, and a single
        // label gives null.
        val subDomains = host.split("[.]".toRegex()).toTypedArray()
        return if (subDomains.size < 2) {
            null
        } else if (subDomains.size == 2) {
            host
        } else {
            subDomains[subDomains.size - 2] + "." + subDomains[subDomains.size - 1]
        }
    }

    /**
     *  解析某个 URL 的最终权限规则.
     */
    fun resolve(rawUrl: String): PermissionRule {
        val uri = Uri.parse(rawUrl)
        val scheme = uri.scheme
        val host = uri.authority
        val path = uri.path
        // Query and fragment are dropped, so URLs that differ only in those share one cache entry
        // and match patterns the same way.
        val fmtUrl = Uri.Builder().scheme(scheme).authority(host).path(path).toString()
        if (host == null || host.isEmpty()) {
            return PermissionRule()
        }
        val cache = cache
        if (cache != null) {
            val cacheRule = cache[fmtUrl]
            if (cacheRule != null) {
                return cacheRule
            }
        }
        return buildRule(fmtUrl)
    }

    private fun buildRule(url: String): PermissionRule {
        val rule = PermissionRule()
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        val host = uri.authority
        val rootDomain = getRootDomain(host)
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || rootDomain == null) {
            // The default rule is cached even when no root domain is found, so later lookups reuse
            // it.
            cache?.put(url, rule)
            return rule;
        }
        for (config in getRules(rootDomain)) {
            if (config.pattern == null) {
                continue
            }
            val urlMatcher = config.pattern?.matcher(url)
            if (urlMatcher != null && urlMatcher.find()) {
                // Access only rises, so the largest access among the matching configs wins, and a
                // tie also overwrites.
                if (config.access!!.compareTo(rule.access) >= 0) {
                    rule.access = config.access!!
                }
                // Included and excluded methods from all matching configs are unioned into the
                // rule.
                rule.includedMethods.addAll(config.includedMethods!!)
                rule.excludedMethods.addAll(config.excludedMethods!!)
            }
        }
        cache?.put(url, rule)
        return rule
    }
}
