/*
 * Builds a single-preload repository config from a source's cache and transform, setting three
 * flags to preload and one to its inverse.
 */
package com.bytedance.mivezo.channel.preload.repository
import com.bytedance.ultraman.channel.preload.repository.SinglePreloadRepositoryConfig

fun <REQ, RESP> PreloadSource<REQ, RESP>.createSingPreloadRepositoryConfig(
    preload: Boolean
): SinglePreloadRepositoryConfig<REQ, RESP> {
    return SinglePreloadRepositoryConfig(
        getCache(),
        preload,
        preload,
        !preload,
        preload,
        getTransform(),
        this
    )
}
