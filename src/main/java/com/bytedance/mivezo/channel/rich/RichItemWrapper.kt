/*
 * Pairs an item type with its untyped payload for the rich list.
 */
package com.bytedance.mivezo.channel.rich

data class RichItemWrapper(val itemType: Int, val data: Any)
