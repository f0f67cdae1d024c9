/*
 * Describes one knowledge entry read from JSON through Gson names: point id, title, open URL, wiki
 * id, head image and abstract. equals, hashCode and toString each compare or print all six fields,
 * including the private pointId. Two entries are therefore equal only when every field matches.
 * Each of these methods first defers to PatchProxy.proxy when its result isSupported.
 */
package com.bytedance.ultraman.basemodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.bytedance.mivezo.basemodel.ExtraModel
import com.bytedance.mivezo.basemodel.UrlModel

class MinorKnowledge : ExtraModel() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("point_id")
    private val pointId = 0L

    @SerializedName("title")
    val title: String? = null
        get() = field

    @SerializedName("open_url")
    val openUrl: String? = null
        get() = field

    @SerializedName("wiki_id")
    val wikiId = 0L
        get() = field

    @SerializedName("head_image")
    val headImage: UrlModel? = null
        get() = field

    @SerializedName("abstract")
    val abstract: String? = null
        get() = field

    /**
     * Nullable fields are compared with ==, so two null titles or two null head images count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 697)
        return if (proxy.isSupported) {
            (proxy.result as java.lang.Boolean).booleanValue()
        } else this === other || (other is MinorKnowledge && pointId == other.pointId && title == other.title && openUrl == other.openUrl && wikiId == other.wikiId && headImage == other.headImage && abstract == other.abstract)
    }

    override fun hashCode(): Int {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 696)
        // Folds the six fields in the same order as equals, multiplying by 31 at each step and
        // using 0 for a null field, so equal objects get equal hashes.
        return if (proxy.isSupported) {
            (proxy.result as Int)
        } else (((((pointId.hashCode() * 31 + (title?.hashCode() ?: 0)) * 31 + (openUrl?.hashCode() ?: 0)) * 31 + wikiId.hashCode()) * 31 + (headImage?.hashCode() ?: 0)) * 31 + (abstract?.hashCode() ?: 0))
    }

    override fun toString(): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 699)
        return if (proxy.isSupported) {
            proxy.result as String
        } else "MinorKnowledge(pointId=" + pointId + ", title=" + title + ", openUrl=" + openUrl + ", wikiId=" + wikiId + ", headImage=" + headImage + ", abstract=" + abstract + ")"
    }
}
