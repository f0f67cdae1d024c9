/*
 * Carries an optional Aweme and an enabled flag, both writable only inside this class.
 */
package com.bytedance.mivezo.common_feed.api.params

import com.bytedance.mivezo.basemodel.Aweme

class FeedAwemeInfo {
    var aweme: Aweme? = null
        private set
    var enabled: Boolean = false
        private set
}
