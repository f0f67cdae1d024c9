/*
 * A Throwable for a failed web load, whose message embeds the error code, description and failing
 * URL.
 */
package com.bytedance.ies.bullet.kit.web

class WebLoadException(private val errorCode: Int, private val description: CharSequence, private val failingUrl: CharSequence) : Throwable("WebLoadError, errorCode: $errorCode, desc: $description, failingUrl: $failingUrl")
