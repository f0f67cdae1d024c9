/*
 * Collects the models carried by a search result card and writes search data onto them.
 * getAllBaseModelForExtraMap picks the models according to cardType. configMobSearchRank and
 * configMobSearchAttachedInfo walk that list and pass each non-null model to UserUtils. Every
 * function first calls PatchProxy.proxy with the shared changeQuickRedirect; when that result is
 * supported, its value is returned and the body is skipped.
 */
package com.bytedance.ultraman.m_wiki.general_search.card

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.ExtraModel
import com.bytedance.ultraman.basemodel.MinorKnowledge
import com.bytedance.mivezo.basemodel.general.GeneralCard
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.utils.UserUtils

/**
 * Passed as the redirect argument of every PatchProxy.proxy call in this file.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Gives the card's videoCard awemeInfo only when cardType is 201; any other type, or a missing
 * videoCard, gives null.
 */
fun CardItem.getFirstAwemeForBuildFeed(): Aweme? {
    var awemeInfo: Aweme? = null
    val patchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 9672)
    if (!patchProxyResult.isSupported) {
        val card = this.card
        if (card.cardType == 201) {
            awemeInfo = card.videoCard?.awemeInfo
        }
        return awemeInfo
    }
    return patchProxyResult.result as Aweme?
}

/**
 * Wraps the same aweme as getFirstAwemeForBuildFeed in a one-element list; the result is null,
 * never an empty list, when there is no aweme.
 */
fun CardItem.getAllAwemeForBuildFeed(): List<Aweme>? {
    var mutableList: List<Aweme>? = null
    val patchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 9673)
    if (!patchProxyResult.isSupported) {
        val card = this.card
        if (card.cardType == 201) {
            val awemeInfo = card.videoCard?.awemeInfo
            if (awemeInfo != null) {
                mutableList = listOf(awemeInfo)
            }
        }
        return mutableList
    }
    return patchProxyResult.result as List<Aweme>?
}

/**
 * Ranks are 1-based list positions, so every model of the third card gets rank 3. A card whose
 * model list is null sets nothing but still uses up its index, so the ranks of later cards do not
 * shift.
 */
fun List<CardItem>.configMobSearchRank() {
    if (PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 9674).isSupported) {
        return
    }
    forEachIndexed { i, cardItem ->
        val allBaseModelForExtraMap = cardItem.card.getAllBaseModelForExtraMap()
        if (allBaseModelForExtraMap != null) {
            for (baseModel in allBaseModelForExtraMap) {
                if (baseModel != null) {
                    UserUtils.setSearchRank(baseModel, i + 1)
                }
            }
        }
    }
}

/**
 * Same result as getAllAwemeForBuildFeed: a one-element list for cardType 201 with an aweme,
 * otherwise null.
 */
fun CardItem.getAllAwemeForPositionFind(): List<Aweme>? {
    var mutableList: List<Aweme>? = null
    val patchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 9675)
    if (!patchProxyResult.isSupported) {
        val card = this.card
        if (card.cardType == 201) {
            val awemeInfo = card.videoCard?.awemeInfo
            if (awemeInfo != null) {
                mutableList = listOf(awemeInfo)
            }
        }
        return mutableList
    }
    return patchProxyResult.result as List<Aweme>?
}

/**
 * Type 202 returns userList as it is, null included. Type 203 always returns a non-null list that
 * starts with knowledgeInfo, which may itself be null, followed by relatedKnowledge; a null
 * knowledgeInfo with two related items gives [null, a, b], so callers must skip null entries.
 */
fun GeneralCard.getAllBaseModelForExtraMap(): List<ExtraModel?>? {
    val patchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 9676)
    if (!patchProxyResult.isSupported) {
        when (cardType) {
            201 -> {
                val awemeInfo = videoCard?.awemeInfo
                return if (awemeInfo == null) null else listOf(awemeInfo)
            }
            202 -> {
                return userCard?.userList
            }
            203 -> {
                val mutableList = mutableListOf<MinorKnowledge?>(wikiCard?.knowledgeInfo)
                val relatedKnowledge = wikiCard?.relatedKnowledge
                if (relatedKnowledge != null) {
                    mutableList.addAll(relatedKnowledge)
                }
                return mutableList
            }
            else -> return null
        }
    } else {
        return patchProxyResult.result as List<ExtraModel?>?
    }
}

/**
 * Does nothing when searchAttachedInfo is null; otherwise the same info object is set on each
 * non-null model of this card.
 */
fun GeneralCard.configMobSearchAttachedInfo() {
    if (PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 9677).isSupported) {
        return
    }
    searchAttachedInfo?.let {
        val allBaseModelForExtraMap = getAllBaseModelForExtraMap()
        if (allBaseModelForExtraMap != null) {
            for (baseModel in allBaseModelForExtraMap) {
                if (baseModel != null) {
                    UserUtils.setSearchAttachedInfo(baseModel, it)
                }
            }
        }
    }
}
