/*
 * Builds WebView resource responses from local files or packaged assets, picking a MIME type from
 * the path suffix. loadLocalResource and loadAssetResource each open a stream and pass it, with an
 * empty encoding, to buildResponse. buildResponse wraps the stream in a WebResourceResponse that
 * carries an Access-Control-Allow-Origin "*" header. Most failures become a null response rather
 * than an exception.
 */
package com.bytedance.ies.bullet.kit.resourceloader

import android.content.res.AssetManager
import android.os.Build
import android.webkit.WebResourceResponse
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.HashMap
import java.util.regex.Pattern

object WebResourceHelper {
    private val GECKO_RESOURCE_PATTERN = Pattern.compile("^/obj/[^/]+/[^/]+/gecko/resource")

    /**
     * Returns null for a null path, a missing file or a directory, and turns any Throwable, such
     * as a failed stream open, into null as well.
     */
    fun loadLocalResource(path: String?): WebResourceResponse? {
        try {
            if (path == null) {
                return null
            }
            val file = File(path)
            return if (file.exists() && !file.isDirectory) {
                buildResponse(
                        getMimeType(path),
                        "",
                        FileInputStream(file))
            } else null
        } catch (e: Throwable) {
            return null
        }

    }

    /**
     * Matching is on the string's end and case-sensitive, so "app.js?v=1" or "APP.JS" falls
     * through to the empty string.
     */
    fun getMimeType(url: String): String {

        return if (url.endsWith(".js")) {
            "application/x-javascript"
        } else if (url.endsWith(".json")) {
            "application/json"
        } else if (url.endsWith(".css")) {
            "text/css"
        } else if (url.endsWith(".html")) {
            "text/html"
        } else if (url.endsWith(".ico")) {
            "image/x-icon"
        } else if (url.endsWith(".jpeg") || url.endsWith(".jpg")) {
            "image/jpeg"
        } else if (url.endsWith(".png")) {
            "image/png"
        } else if (url.endsWith(".gif")) {
            "image/gif"
        } else if (url.endsWith(".woff")) {
            "font/woff"
        } else if (url.endsWith(".svg")) {
            "image/svg+xml"
        } else if (url.endsWith(".ttf")) {
            "font/ttf"
        } else {
            ""
        }
    }

    /**
     * Unlike loadLocalResource, this catches nothing, so an exception from assetManager.open, such
     * as for a missing asset, reaches the caller.
     */
    fun loadAssetResource(assetManager: AssetManager?, path: String?): WebResourceResponse? {
        return if (assetManager == null || path.isNullOrEmpty()) {
            null
        } else buildResponse(getMimeType(path), "", assetManager.open(path))
    }

    /**
     * Returns null when the stream is null or an Exception is thrown while building the response.
     */
    private fun buildResponse(mimeType: String, encoding: String, inputStream: InputStream?): WebResourceResponse? {
        try {
            var webResourceResponse: WebResourceResponse?
            if (inputStream != null) {
                val headers = HashMap<String, String>()
                headers["Access-Control-Allow-Origin"] = "*"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Only font/ttf on API 21+ uses the full constructor, with status 200 "OK" and
                    // the headers set at creation; the early return skips the setter path below.
                    if ("font/ttf" == mimeType) {
                        webResourceResponse = WebResourceResponse(
                                mimeType,
                                encoding,
                                200,
                                "OK",
                                headers,
                                inputStream)
                        return webResourceResponse
                    }
                }
                // All other types, and every type below API 21, use the three-argument constructor
                // and get their headers attached afterwards.
                webResourceResponse = WebResourceResponse(
                        mimeType,
                        encoding,
                        inputStream)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webResourceResponse!!.responseHeaders = headers
                } else {
                    // No public setter for headers below API 21, so set the field reflectively
                    try {
                        // If the field lookup or write fails, the response is still returned, only
                        // without the CORS header.
                        val declaredField = WebResourceResponse::class.java.getDeclaredField("mResponseHeaders")
                        declaredField.isAccessible = true
                        declaredField.set(webResourceResponse, headers)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                }
                return webResourceResponse
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

}
