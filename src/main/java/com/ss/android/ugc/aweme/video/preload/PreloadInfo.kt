/*
 * Holds a file's size and cached size; the cache is complete only when both are equal and
 * positive.
 */
package com.ss.android.ugc.aweme.video.preload

data class PreloadInfo(private val fileSize: Long, val hasCacheSize: Long) {
    val isCacheComplete get() = fileSize > 0 && fileSize == hasCacheSize
}
