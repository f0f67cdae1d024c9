/*
 * Exposes one shared all-default FeedExtra, which Java reaches through the FeedExtraHolder class
 * name.
 */
@file:JvmName("FeedExtraHolder")

package com.bytedance.mivezo.common_feed.api.extra

val defaultExtra = FeedExtra()
