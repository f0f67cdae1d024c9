/*
 * Wraps a non-null list of strings in one read-only property.
 */
package com.bytedance.ultraman.channel.model

class ChannelList (
    val channelList : List<String>
)
