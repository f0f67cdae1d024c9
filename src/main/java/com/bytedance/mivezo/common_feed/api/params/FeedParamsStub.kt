/*
 * Declares an empty class with no members, state or behavior.
 */
package com.bytedance.mivezo.common_feed.api.params

class FeedParamsStub
