/*
 * Starts image loads early for search result cards in an index range. preloadCards reads card
 * items from the binder, picks avatars and covers by view type, and sends each one to loadAvatar
 * or loadCover. Those two resize the request to target pixels and tag it by its place on the page.
 * Every method first calls PatchProxy and returns early when it reports isSupported.
 */
package com.bytedance.mivezo.m_wiki.util

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.mivezo.generalcard.CardLogger
import com.bytedance.mivezo.generalcard.recyclerview.GeneralFeedBinder
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.ultraman.utils.getAppContext
import com.ss.android.ugc.aweme.base.utils.ResourceUtils

object SearchCardPreloader {

    /**
     * Both bounds are inclusive and must be valid indices into getCardItems(). A start of 2 and an
     * end of 4 handle items 2, 3 and 4, and an end below the start does nothing.
     */
    fun preloadCards(generalRVHelper: GeneralFeedBinder, startPosition: Int, endPosition: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(generalRVHelper, startPosition, endPosition), this, patchRedirect, false, 9724).isSupported) {
            return
        } else {
            for (index in startPosition..endPosition) {
                val cardItem = generalRVHelper.getCardItems()[index]
                // Only view types 3, 5 and 1 start loads, and any other card in the range is
                // skipped.
                when (cardItem.viewType) {
                    // 视频卡片
                    3 -> {

                        CardLogger.logDebug("GeneralSearchPrefetchHelper", "preload pic index: $index")
                        val card = cardItem.card.videoCard
                        val aweme = card?.awemeInfo
                        // The cover is resized to this pair, using first as the width and second
                        // as the height. aweme may be null here and is passed on as it is.
                        val playerSize = VideoLayoutSizer.getPlayerSize(aweme)
                        val avatarTargetSize = ResourceUtils.getDimensionPixelSize(R.dimen.general_card_avatar_size)
                        val avatarModel = aweme?.author?.defaultAvatar()
                        loadAvatar(avatarModel, avatarTargetSize, avatarTargetSize, "search_result_page_single_video_author_avatar")
                        loadCover(aweme?.video?.displayCover, playerSize.first, playerSize.second, "search_result_page_single_video_video_cover")
                    }
                    // 百科卡片
                    5 -> {
                        val cover = cardItem.card.wikiCard?.knowledgeInfo?.headImage
                        // The wiki cover is requested as a square, using the cover width dimension
                        // for both sides.
                        val wikiTargetSize = getAppContext().resources.getDimensionPixelSize(R.dimen.general_card_wiki_cover_width)
                        loadCover(cover, wikiTargetSize, wikiTargetSize, "search_result_page_wiki_cover")
                    }
                    // 用户卡片
                    1 -> {
                        // Each user in the card gets its own avatar request, and a null card or
                        // list loads nothing.
                        cardItem.card.userCard?.userList?.forEach { user ->
                            val model = user.defaultAvatar()
                            val size = getAppContext().resources.getDimensionPixelSize(R.dimen.search_author_avatar_size)
                            loadAvatar(model, size, size, "search_result_page_author_avatar")
                        }
                    }
                }
            }

        }
    }

    /**
     * Applies the same resize as loadCover but goes through loadUrlWithConfig. A null model is
     * passed through unchanged.
     */
    private fun loadAvatar(avatarModel: UrlModel?, width: Int, height: Int, tag: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(avatarModel, width, height, tag), this, patchRedirect, false, 9723).isSupported) {
            return
        } else {
            ImageLoaderKit.loadUrlWithConfig(avatarModel, tag) {
                it.resize(width, height)
            }
        }
    }

    private fun loadCover(model: UrlModel?, width: Int, height: Int, tag: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(model, width, height, tag), this, patchRedirect, false, 9725).isSupported) {
            return
        } else {
            ImageLoaderKit.loadUrl(model, tag) {
                it.resize(width, height)
            }
        }

    }

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null
}
