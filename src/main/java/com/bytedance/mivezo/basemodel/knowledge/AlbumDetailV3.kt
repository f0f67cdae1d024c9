/*
 * Models an album's detail as read by Gson: its id and name, status codes, cover, chapters, last
 * viewed section, challenge, graph summary, questions and a knowledge-point title. The class is
 * written by hand in the shape of a data class, with componentN, copy, equals, hashCode and
 * toString over the same eleven values in constructor order. Each of those methods, and the
 * setters of chapters and knowledgeDetailPoint, first asks PatchProxy through the shared
 * changeQuickRedirect and uses its result when supported. The other properties are plain fields.
 */
package com.bytedance.mivezo.basemodel.knowledge

import androidx.annotation.Keep

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.AlbumKnowledgeSectionBrief
import com.bytedance.mivezo.basemodel.ImageCommonStruct
import com.google.gson.annotations.SerializedName
import com.bytedance.ultraman.basemodel.knowledge.KnowledgeVideoChapter
import com.bytedance.ultraman.basemodel.knowledge.KnowledgeGraphSummary
import com.bytedance.ultraman.basemodel.knowledge.AlbumSectionQuestion

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can use it, which leaves these defaults in place for any keys missing from the JSON.
 */
@Keep
class AlbumDetailV3(
        albumId: String? = "",
        albumName: String? = "",
        albumStatus: Int? = 0,
        cover: ImageCommonStruct? = null,
        studyingStatus: Int? = 0,
        chapters: List<KnowledgeVideoChapter> = mutableListOf(),
        latestViewSection: AlbumKnowledgeSectionBrief? = null,
        challenge: AlbumSectionChallenge? = null,
        graphSummary: KnowledgeGraphSummary? = null,
        questions: MutableList<AlbumSectionQuestion>? = mutableListOf(),
        knowledgeDetailPoint: String = ""
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("album_id")
    var albumId: String? = albumId

    @SerializedName("album_name")
    var albumName: String? = albumName

    @SerializedName("album_status")
    var albumStatus: Int? = albumStatus

    @SerializedName("cover")
    var cover: ImageCommonStruct? = cover

    @SerializedName("studying_status")
    var studyingStatus: Int? = studyingStatus

    @SerializedName("chapters")
    var chapters: List<KnowledgeVideoChapter> = chapters
        set(value) {
            // When the proxy reports support, the assignment is dropped and the old list stays.
            // Property initializers and Gson write the backing field directly, so neither
            // construction nor parsing passes through here.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 987).isSupported) {
                return
            }
            field = value
        }

    @SerializedName("latest_view_section")
    var latestViewSection: AlbumKnowledgeSectionBrief? = latestViewSection

    @SerializedName("challenge")
    var challenge: AlbumSectionChallenge? = challenge

    @SerializedName("graph_summary")
    var graphSummary: KnowledgeGraphSummary? = graphSummary

    @SerializedName("questions")
    var questions: MutableList<AlbumSectionQuestion>? = questions

    /**
     * Read from the JSON key knowledge_point_title, not from a key matching the property name.
     */
    @SerializedName("knowledge_point_title")
    var knowledgeDetailPoint: String = knowledgeDetailPoint
        set(value) {
            // Follows the same rule as the chapters setter: a supported proxy call leaves the
            // previous title unchanged.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 988).isSupported) {
                return
            }
            field = value
        }

    /**
     * Destructuring follows constructor order, so val (id, name) = detail yields albumId and
     * albumName. Inserting a field means renumbering every component after it.
     */
    operator fun component1(): String? = albumId

    operator fun component2(): String? = albumName

    operator fun component3(): Int? = albumStatus

    operator fun component4(): ImageCommonStruct? = cover

    operator fun component5(): Int? = studyingStatus

    operator fun component6(): List<KnowledgeVideoChapter> = chapters

    operator fun component7(): AlbumKnowledgeSectionBrief? = latestViewSection

    operator fun component8(): AlbumSectionChallenge? = challenge

    operator fun component9(): KnowledgeGraphSummary? = graphSummary

    operator fun component10(): MutableList<AlbumSectionQuestion>? = questions

    operator fun component11(): String = knowledgeDetailPoint

    /**
     * Each parameter defaults to the current value, so copy(albumName = x) changes one field only.
     * Lists and nested objects are passed on by reference, so the copy shares the same questions
     * list, and changing that list shows in both instances.
     */
    fun copy(
            albumId: String? = this.albumId,
            albumName: String? = this.albumName,
            albumStatus: Int? = this.albumStatus,
            cover: ImageCommonStruct? = this.cover,
            studyingStatus: Int? = this.studyingStatus,
            chapters: List<KnowledgeVideoChapter> = this.chapters,
            latestViewSection: AlbumKnowledgeSectionBrief? = this.latestViewSection,
            challenge: AlbumSectionChallenge? = this.challenge,
            graphSummary: KnowledgeGraphSummary? = this.graphSummary,
            questions: MutableList<AlbumSectionQuestion>? = this.questions,
            knowledgeDetailPoint: String = this.knowledgeDetailPoint
    ): AlbumDetailV3 {
        // All eleven arguments go to the proxy in constructor order. A supported result is cast to
        // AlbumDetailV3 and returned instead of a new instance.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(albumId, albumName, albumStatus, cover,
                studyingStatus, chapters, latestViewSection, challenge, graphSummary, questions,
                knowledgeDetailPoint), this, changeQuickRedirect, false, 983)
        if (result.isSupported) {
            return result.result as AlbumDetailV3
        }
        return AlbumDetailV3(albumId, albumName, albumStatus, cover, studyingStatus, chapters, latestViewSection,
                challenge, graphSummary, questions, knowledgeDetailPoint)
    }

    /**
     * Compares the eleven values in constructor order with ==, so a null questions list and an
     * empty one are not equal, and list elements must match in order.
     */
    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 984)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true

        if (other !is AlbumDetailV3) return false

        if (albumId != other.albumId) return false
        if (albumName != other.albumName) return false
        if (albumStatus != other.albumStatus) return false
        if (cover != other.cover) return false
        if (studyingStatus != other.studyingStatus) return false
        if (chapters != other.chapters) return false
        if (latestViewSection != other.latestViewSection) return false
        if (challenge != other.challenge) return false
        if (graphSummary != other.graphSummary) return false
        if (questions != other.questions) return false
        if (knowledgeDetailPoint != other.knowledgeDetailPoint) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 982)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // A null value adds 0 while an empty list adds 1, so two instances that differ only in
        // questions being null or empty also hash differently, in line with equals.
        var result = albumId?.hashCode() ?: 0
        result = 31 * result + (albumName?.hashCode() ?: 0)
        result = 31 * result + (albumStatus?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (studyingStatus?.hashCode() ?: 0)
        result = 31 * result + (chapters?.hashCode() ?: 0)
        result = 31 * result + (latestViewSection?.hashCode() ?: 0)
        result = 31 * result + (challenge?.hashCode() ?: 0)
        result = 31 * result + (graphSummary?.hashCode() ?: 0)
        result = 31 * result + (questions?.hashCode() ?: 0)
        result = 31 * result + (knowledgeDetailPoint?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all eleven values in constructor order; nested values are shown through their own
     * toString.
     */
    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 986)
        if (result.isSupported) {
            return result.result as String
        }
        return "AlbumDetailV3(albumId=$albumId, albumName=$albumName, albumStatus=$albumStatus, cover=$cover, studyingStatus=$studyingStatus, chapters=$chapters, latestViewSection=$latestViewSection, challenge=$challenge, graphSummary=$graphSummary, questions=$questions, knowledgeDetailPoint=$knowledgeDetailPoint)"
    }
}
