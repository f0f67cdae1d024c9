/*
 * Prefetches channel-detail cover images through ImageLoaderKit, tagged
 * "channel_detail_page_cover", before they are shown. loadCovers hands each struct in a list to
 * loadCover, which passes it to ImageLoaderKit.prefetchCommonStruct with a configuration block.
 * Both methods use KnowledgeItemViewHolder.coverSize for width and height by default.
 */
package com.bytedance.mivezo.channel.detail.card.cover

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lighten.core.q
import com.bytedance.mivezo.basemodel.ImageCommonStruct
import com.bytedance.ultraman.channel.detail.card.items.KnowledgeItemViewHolder
import com.bytedance.mivezo.uikits.image.ImageLoaderKit

object ChannelCoverLoader {

    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

    fun loadCovers(
        imageCommonStructList: List<ImageCommonStruct>,
        width: Int = KnowledgeItemViewHolder.coverSize,
        height: Int = KnowledgeItemViewHolder.coverSize
    ) {
        // When PatchProxy reports the call as supported, the whole body is skipped and nothing is
        // prefetched.
        if (PatchProxy.proxy(
                arrayOf(
                    imageCommonStructList,
                    width,
                    height
                ), this, quickRedirect, false, 2083
            ).isSupported
        ) {
            return
        }
        // An empty list prefetches nothing; every element gets the same width and height and the
        // default needHighPriority of true.
        imageCommonStructList.forEach {
            loadCover(it, width, height)
        }
    }

    fun loadCover(
        imageCommonStruct: ImageCommonStruct,
        width: Int = KnowledgeItemViewHolder.coverSize,
        height: Int = KnowledgeItemViewHolder.coverSize,
        needHighPriority: Boolean = true
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    imageCommonStruct,
                    width,
                    height,
                    (if (needHighPriority) 1 else 0).toByte()
                ), this, quickRedirect, false, 2082
            ).isSupported
        ) {
            return
        }
        ImageLoaderKit.prefetchCommonStruct(imageCommonStruct, width, height, "channel_detail_page_cover") {
            // Only high-priority requests get q.HIGH; otherwise no priority is applied in this
            // block, while the size call and d(true) run either way.
            if (needHighPriority) {
                it.a(q.HIGH)
            }
            it.a(width, height)
            it.d(true)
        }
    }
}
