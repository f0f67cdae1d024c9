/*
 * Returns the embedded Aweme only when the data is a VideoCard, otherwise null.
 */
package com.bytedance.mivezo.m_wiki.util

import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.general.card.VideoCard

object AwemeExtractor {

    fun extractAweme(data: Any) : Aweme? {
        return if(data is VideoCard) {
            data.awemeInfo
        }else {
            null
        }
    }
}
