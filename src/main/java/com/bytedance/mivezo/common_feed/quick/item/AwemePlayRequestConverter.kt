package com.bytedance.mivezo.common_feed.quick.item

import com.bytedance.mivezo.basemodel.Aweme
import com.ss.android.ugc.aweme.simkit.api.VideoModel2

/**
 * Turns an aweme into the play request the player takes, with no extra parameters.
 */
object AwemePlayRequestConverter {
    @JvmStatic
    fun toRequest(aweme: Aweme): VideoModel2 = aweme.toRequest(emptyMap())
}

/**
 * The play request for this aweme, carrying param.
 */
fun Aweme.toPlayRequest(param: Map<String, Any>): VideoModel2 = toRequest(param)
