/*
 * Walks a range of card positions from a GeneralFeedBinder and, for each album card, starts an
 * image load of its cover at the album card's width and cover height. loadImage passes that size
 * both to ImageLoaderKit and to an ImageRequestConfigurator, which applies the same width and
 * height to the request builder. Each method first lets PatchProxy handle the call and returns
 * early when its result is supported.
 */
package com.bytedance.mivezo.explore.impl.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lighten.core.q
import com.bytedance.lighten.core.u
import com.bytedance.mivezo.basemodel.ImageCommonStruct
import com.bytedance.mivezo.generalcard.card.knowledgealbum.KnowledgeAlbumCardViewHolder
import com.bytedance.mivezo.generalcard.recyclerview.GeneralFeedBinder
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.ss.android.ugc.aweme.utils.AppLogger

object ExplorePrefetchHelper {

    fun prefetchImages(generalRVHelper: GeneralFeedBinder, startIndex: Int, endIndex: Int) {
        if (PatchProxy.proxy(arrayOf(generalRVHelper, startIndex, endIndex), this, patchRedirect, false, 4237).isSupported) {
            return
        }
        val cards = generalRVHelper.getCardItems()
        // Both indices are inclusive and must lie within the card list; for example, 3..5 visits
        // positions 3, 4 and 5, and if startIndex is greater than endIndex nothing is loaded.
        for (i in startIndex..endIndex) {
            val cardItem = cards[i]
            // album panel view type
            if (cardItem.viewType == 4103) {
                AppLogger.debug(TAG, "preload pic index: $i")
                // A card whose knowledgeAlbumCard is null passes a null struct on to
                // ImageLoaderKit.
                loadImage(
                    cardItem.card.knowledgeAlbumCard?.commonAlbumCover,
                    KnowledgeAlbumCardViewHolder.cardWidth,
                    KnowledgeAlbumCardViewHolder.coverHeight,
                    "home_page_album_cover"
                )
            }
            if (i == endIndex) {
                break
            }
        }
    }

    private fun loadImage(struct: ImageCommonStruct?, width: Int, height: Int, tag: String) {
        if (PatchProxy.proxy(arrayOf(struct, width, height, tag), this, patchRedirect, false, 4236).isSupported) {
            return
        }
        ImageLoaderKit.loadCommonStructUrl(
            struct,
            width,
            height,
            tag,
            ImageRequestConfigurator(width, height)
        )
    }

    private const val TAG = "ExplorePrefetchHelper"

    /**
     * Implements the function type so it can be passed as the builder callback, carrying the width
     * and height for the request.
     */
    private class ImageRequestConfigurator(private val width: Int, private val height: Int) : (u) -> Unit {
        override fun invoke(builder: u) {
            configureRequest(builder)
        }

        private fun configureRequest(builder: u) {
            if (PatchProxy.proxy(arrayOf(builder), this, patchRedirect, false, 4235).isSupported) {
                return
            } else {
                builder.a(q.HIGH)
                builder.a(width, height)
                builder.d(true)
            }
        }
    }

    var patchRedirect: ChangeQuickRedirect? = null
}
