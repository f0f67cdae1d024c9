/*
 * A single-method gate that FeedPlayerHelper checks before calling appearView.
 */
package com.bytedance.mivezo.common_feed.helper

interface FeedPlayCondition {
    fun canPlay():Boolean
}
