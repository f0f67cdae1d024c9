/*
 * Reports an Aweme as taken down only when it is non-null and its takeDownReason is 6.
 */
package com.bytedance.mivezo.common_feed.helper

import com.bytedance.mivezo.basemodel.Aweme

object AwemeTakeDownChecker {

    fun isTakenDown(aweme: Aweme?): Boolean {
        return (aweme != null && aweme.takeDownReason == 6)
    }
}
