/*
 * Keeps the channel detail page index in a LiveValue held by a ViewModel, so it outlives
 * configuration changes.
 */
package com.bytedance.ultraman.channel.detail

import androidx.lifecycle.ViewModel
import com.bytedance.ultraman.utils.LiveValue

class ChannelDetailViewModel : ViewModel() {
    val pageIndex = LiveValue<Int>()
}
