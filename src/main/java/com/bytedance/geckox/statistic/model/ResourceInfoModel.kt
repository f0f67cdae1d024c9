/*
 * Immutable record of one access key's resource usage, channel count and business version.
 */
package com.bytedance.geckox.statistic.model

data class ResourceInfoModel(
    val accessKey: String,
    val accessKeyResourceUsage: Long,
    val ChannelCount: Int,
    val businessVersion: String
)
