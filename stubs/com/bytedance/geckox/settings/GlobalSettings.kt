// Stand-in for the offline-package (Gecko) global settings: which url prefixes map to which access
// keys, and the fetch order per access key and channel.
package com.bytedance.geckox.settings

/** One step of a fetch order: type 1 gecko, 2 cdn, 3 builtin. */
class SourceOrder(val type: Int, val noCache: Int = 0, val update: Int = 0)

class CdnFallback(val domains: List<String>?, val maxAttempts: Int)

class ResourceConfig(
    val pipeline: List<SourceOrder?>? = null,
    val cdnFallback: CdnFallback? = null,
    val prefix2AccessKey: Map<String, String>? = null
)

class ChannelMeta(val config: ResourceConfig?)

class AccessKeyMeta(val config: ResourceConfig?, val channels: Map<String, ChannelMeta> = emptyMap())

class ResourceMeta(val config: ResourceConfig?, val accessKeys: Map<String, AccessKeyMeta> = emptyMap())

class GlobalSettings(val resourceMeta: ResourceMeta?)
