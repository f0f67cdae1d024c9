/*
 * Holds sheet state shared through the host fragment: current state, slide offset starting at 0,
 * and requested state.
 */
package com.bytedance.ultraman.channel.detail.card

import androidx.lifecycle.ViewModel
import com.bytedance.ultraman.utils.LiveValue

class ChannelDetailCardBottomSheetVM : ViewModel() {
    val state = LiveValue<Int>()
    val slideOffset = LiveValue<Float>().apply {
        value = 0f
    }
    val stateRequest = LiveValue<Int>()
}
