package com.bytedance.mivezo.common_feed.core

/** The feed page holder base, under the name the album feed component imports. */
typealias TeenBaseFeedViewHolder2<T> = com.bytedance.ultraman.common_feed.core.TeenBaseFeedViewHolder2<T>
