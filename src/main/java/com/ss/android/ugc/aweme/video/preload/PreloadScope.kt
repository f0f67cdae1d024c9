/*
 * Two preload scopes, each pairing an optional tag with a limit.
 */
package com.ss.android.ugc.aweme.video.preload

enum class PreloadScope(val tag: String?, val limit: Long) {
    Normal(null, -1),
    GHouse("g-house", 100)
}
