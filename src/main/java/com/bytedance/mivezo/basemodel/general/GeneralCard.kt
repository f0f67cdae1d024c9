/*
 * Deserializes one card from JSON through Gson, with a numeric card type, optional typed
 * sub-cards, two divider fields and a mutable logPb. Each method first calls PatchProxy.proxy with
 * the shared changeQuickRedirect, and whenever the result reports isSupported it returns that
 * result instead of running its own body. configRequestIdInner reads logPb, so it only has an
 * effect after logPb has been assigned. equals, hashCode and toString all cover the same eleven
 * properties.
 */
package com.bytedance.mivezo.basemodel.general

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.LogPbBean
import com.bytedance.mivezo.basemodel.general.card.CardDivide
import com.bytedance.mivezo.basemodel.general.card.KnowledgeAlbumCard
import com.bytedance.mivezo.basemodel.general.card.SelectionKnowledgeCardDivide
import com.bytedance.mivezo.basemodel.general.card.UserCard
import com.bytedance.mivezo.basemodel.general.card.VajraCard
import com.bytedance.mivezo.basemodel.general.card.VideoCard
import com.bytedance.mivezo.basemodel.general.card.WikiCard
import com.google.gson.annotations.SerializedName

@Keep
data class GeneralCard(
        @SerializedName("card_type") val cardType: Int = -1,
        @SerializedName("card_id") val cardId: String? = null,
        @SerializedName("video_card") val videoCard: VideoCard? = null,
        @SerializedName("user_card") val userCard: UserCard? = null,
        @SerializedName("wiki_card")val wikiCard: WikiCard? = null,
        @SerializedName("vajra_card")val vajraCard: VajraCard? = null,
        @SerializedName("knowledge_album_card")val knowledgeAlbumCard: KnowledgeAlbumCard? = null,
        @SerializedName("search_attached_info")val searchAttachedInfo: String? = null,
        val cardDivide: CardDivide? = null,
        val selectionKnowledgeCardDivide: SelectionKnowledgeCardDivide? = null,
        var logPb: LogPbBean? = null
) {
    companion object {
        /**
         * This field is shared by every instance, so one assignment affects all cards. Each method
         * passes it together with its own integer.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * If cardType is 201, this copies logPb.imprId into videoCard.awemeInfo.requestId. With imprId
     * "abc" and cardType 201, requestId becomes "abc". With cardType 202, or with a null videoCard
     * or awemeInfo, nothing changes.
     */
    fun configRequestIdInner() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 925).isSupported) {
            return
        }
        // A null or empty id returns early, so an existing requestId is never overwritten with an
        // empty value.
        if (logPb?.imprId.isNullOrEmpty()){
            return
        }
        logPb?.imprId?.let {
            if (cardType == 201) { //只给视频卡 setRequestId
                videoCard?.awemeInfo?.requestId = it
            }
        }
    }

    /**
     * logPb is a var and takes part here and in hashCode, so reassigning it changes both results
     * for the same card.
     */
    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 922)
        if (proxy.isSupported) {
            return (proxy.result as Boolean)
        }
        if (this === other) return true
        // Null and objects of other classes reach the final false.
        if (other is GeneralCard) {
            if (cardType != other.cardType) return false
            if (cardId != other.cardId) return false
            if (videoCard != other.videoCard) return false
            if (userCard != other.userCard) return false
            if (wikiCard != other.wikiCard) return false
            if (vajraCard != other.vajraCard) return false
            if (knowledgeAlbumCard != other.knowledgeAlbumCard) return false
            if (searchAttachedInfo != other.searchAttachedInfo) return false
            if (cardDivide != other.cardDivide) return false
            if (selectionKnowledgeCardDivide != other.selectionKnowledgeCardDivide) return false
            if (logPb != other.logPb) return false
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 920)
        if (proxy.isSupported) {
            return (proxy.result as Int)
        }
        // Each step multiplies the running value by 31 and adds the property's hash, and a null
        // property adds 0. With cardType 0 and every other property null, the result stays 0.
        var result = cardType
        result = 31 * result + (cardId?.hashCode() ?: 0)
        result = 31 * result + (videoCard?.hashCode() ?: 0)
        result = 31 * result + (userCard?.hashCode() ?: 0)
        result = 31 * result + (wikiCard?.hashCode() ?: 0)
        result = 31 * result + (vajraCard?.hashCode() ?: 0)
        result = 31 * result + (knowledgeAlbumCard?.hashCode() ?: 0)
        result = 31 * result + (searchAttachedInfo?.hashCode() ?: 0)
        result = 31 * result + (cardDivide?.hashCode() ?: 0)
        result = 31 * result + (selectionKnowledgeCardDivide?.hashCode() ?: 0)
        result = 31 * result + (logPb?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested cards are rendered through their own toString.
     */
    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 924)
        return if (proxy.isSupported) {
            (proxy.result as String)
        } else {
            "GeneralCard(cardType=$cardType, cardId=$cardId, videoCard=$videoCard, userCard=$userCard, wikiCard=$wikiCard, vajraCard=$vajraCard, knowledgeAlbumCard=$knowledgeAlbumCard, searchAttachedInfo=$searchAttachedInfo, cardDivide=$cardDivide, selectionKnowledgeCardDivide=$selectionKnowledgeCardDivide, logPb=$logPb)"
        }
    }


}
