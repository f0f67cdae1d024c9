/*
 * Serializable holder for a feed's entry source, optional string map and cache flag, all with
 * defaults.
 */
package com.bytedance.mivezo.common_feed.api.extra

import java.io.Serializable
import java.util.HashMap

class FeedExtra(val enterFrom: String = "",
                private val extras: HashMap<String, String>? = null,
                private val useCache: Boolean = false) : Serializable
