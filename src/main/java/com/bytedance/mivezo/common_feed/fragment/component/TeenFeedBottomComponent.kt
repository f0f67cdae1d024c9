package com.bytedance.mivezo.common_feed.fragment.component

import com.bytedance.ultraman.common_feed.fragment.component.TeenFeedPageComponent

/** The page slot component of the album feed. */
typealias TeenFeedBottomComponent = TeenFeedPageComponent
