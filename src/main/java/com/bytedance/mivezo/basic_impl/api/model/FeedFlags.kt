/*
 * Exposes a read-only flag that no code in the class changes, so it stays false.
 */
package com.bytedance.mivezo.basic_impl.api.model

class FeedFlags {

    var enabled = false
        private set
}
