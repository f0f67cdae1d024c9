/*
 * Builds a new SinglePreloadRepository from this config on every call.
 */
package com.bytedance.ultraman.channel.preload.repository
import com.bytedance.mivezo.channel.preload.repository.SinglePreloadRepository

fun <REQ, RESP> SinglePreloadRepositoryConfig<REQ, RESP>.createRepository(): SinglePreloadRepository<REQ, RESP> {
    return SinglePreloadRepository(this)
}
