/*
 * Contract for a host that exposes the feed pager and a fragment; either may be null.
 */
package com.bytedance.mivezo.common_feed.activity.component

import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.widgets.PagingEnabledDmtRtlViewPager

interface FeedPagerHost {
    val pager: PagingEnabledDmtRtlViewPager?
    val fragment: KyBaseFragment?
}
