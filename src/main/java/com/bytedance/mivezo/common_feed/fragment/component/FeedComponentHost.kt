/*
 * Declares the shared state that feed components read from their host: player helpers keyed by
 * string, the vertical pager, the root view and page identifiers, all nullable.
 */
package com.bytedance.mivezo.common_feed.fragment.component

import android.view.View

import com.bytedance.mivezo.common_feed.helper.FeedPlayerHelper
import com.bytedance.mivezo.common_feed.ui.widget.VerticalViewPager

import java.util.HashMap

/**
 * 所有FeedComponent都需要实现这个集合点
 */
 interface FeedComponentHost {
    val feedItemMap: HashMap<String, FeedPlayerHelper>?

    val viewPager: VerticalViewPager?

    val rootView: View?

    val pageKey: String?

    val pageName: String?
}
