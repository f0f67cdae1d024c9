/*
 * Wraps a single immutable Boolean value in the feed params package.
 */
package com.bytedance.mivezo.common_feed.api.params

class FeedFlag(val flag: Boolean)
