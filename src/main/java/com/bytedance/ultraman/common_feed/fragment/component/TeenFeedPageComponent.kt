package com.bytedance.ultraman.common_feed.fragment.component

import com.bytedance.mivezo.common_feed.fragment.component.FeedComponentFragment

/**
 * The page slot of a feed fragment's components (key 2, between status and refresh). The feed
 * pages add no behaviour of their own here; the slot keeps the component order.
 */
open class TeenFeedPageComponent : FeedComponentFragment()
