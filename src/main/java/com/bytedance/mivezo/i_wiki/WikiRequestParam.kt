/*
 * Carries the arguments for opening a wiki page and is Serializable. Four tracking values are not
 * fields of their own: source, searchMethod, recommendRank and inputType read and write keys in
 * trackParams. Through trackParams they take part in equals and hashCode, while fromOuter and
 * showDefaultTopBar do not.
 */
package com.bytedance.mivezo.i_wiki

import com.bytedance.mivezo.utils.track.TrackParams

import java.io.Serializable

class WikiRequestParam(
    keyword: String = "",
    val wikiId: String = "",
    val shouldShowArrow: Boolean = true,
    var showWikiMiddlePage: Boolean = false,
    val trackParams: TrackParams = TrackParams()
) : Serializable {
    var keyword: String = keyword
        set(value) {
            field = value
        }

    /**
     * False when the page is opened from inside the search flow; the wiki page then plays its
     * exit animation on finish.
     */
    var fromOuter: Boolean = true

    var showDefaultTopBar: Boolean = true

    /**
     * Where the query came from, kept in trackParams like recommendRank.
     */
    var source: String?
        get() {
            // A null default makes an absent key read as null.
            return trackParams.get("source", null)
        }
        set(value) { trackParams.put("source", value) }

    var searchMethod: String?
        get() {
            return trackParams.get("search_method", null)
        }
        set(value) { trackParams.put("search_method", value) }

    var recommendRank: Int?
        get() {
            return trackParams.get("recommend_rank", null)
        }
        set(value) { trackParams.put("recommend_rank", value) }

    var inputType: String
        get() {
            // An absent key or a stored null both end up as an empty string, so inputType never
            // returns null.
            return trackParams.get("input_type", "") ?: ""
        }
        set(value) { trackParams.put("input_type", value) }

    /**
     * Five values decide equality; for example, two params that differ only in fromOuter or
     * showDefaultTopBar are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is WikiRequestParam) {
            return keyword == other.keyword
                    && wikiId == other.wikiId
                    && shouldShowArrow == other.shouldShowArrow
                    && showWikiMiddlePage == other.showWikiMiddlePage
                    && trackParams == other.trackParams
        }
        return false
    }

    /**
     * Mixes the same five values as equals with factor 31, counting each boolean as 1 or 0.
     */
    override fun hashCode(): Int {
        var result = keyword.hashCode()
        result = 31 * result + wikiId.hashCode()
        result = 31 * result + (if (shouldShowArrow) 1 else 0)
        result = 31 * result + (if (showWikiMiddlePage) 1 else 0)
        result = 31 * result + trackParams.hashCode()
        return result
    }

    override fun toString(): String {
        return "WikiRequestParam(keyword=$keyword, wikiId=$wikiId, shouldShowArrow=$shouldShowArrow, showWikiMiddlePage=$showWikiMiddlePage, trackParams=$trackParams)"
    }
}
