/*
 * Provides one reusable action that resets a GeneralFeedAdapter's load-more state, passed as a
 * function reference.
 */
package com.bytedance.ultraman.explore.impl.ui.panel

import com.bytedance.ultraman.generalcard.recyclerview.GeneralFeedAdapter

object ReleaseAdapterAction {
    fun releaseAdapter(adapter: GeneralFeedAdapter) {
        adapter.resetLoadMoreState()
    }
}
