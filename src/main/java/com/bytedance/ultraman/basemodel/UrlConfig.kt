/*
 * Keeps fixed lists of app schemes, paths, web-view types and HTTP schemes. Each getter returns
 * the same list instance, built once when the object is first used, with no PatchProxy step.
 */
package com.bytedance.ultraman.basemodel

object UrlConfig {

    private val schemes = listOf("snssdk6602", "sslocal")

    private val paths = listOf("//teen/main", "//homepage")

    private val webViewTypes = listOf(
            "webview",
            "lynxview",
            "bullet",
            "lynxview_popup",
            "remote_debug_lynx"
    )

    private val httpSchemes = listOf(
            "http",
            "https"
    )

    fun getSchemes(): List<String> {
        return schemes
    }

    fun getPaths(): List<String> {
        return paths
    }

    fun getWebViewTypes(): List<String> {
        return webViewTypes
    }

    fun getHttpSchemes(): List<String> {
        return httpSchemes
    }
}
