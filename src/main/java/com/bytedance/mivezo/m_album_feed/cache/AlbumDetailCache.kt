/*
 * Process-wide in-memory cache for album details and the section cards built from them. Card lists
 * are stored under a key that may join several album ids with commas. updateAlbums fills the
 * per-album details and the per-section cards, then stores the ordered card list for the key with
 * a timestamp. updateSectionsFromAwemes attaches video data to those cards, and the getters and
 * builders read them back. evictIfExpired drops stale entries, and a login or logout clears every
 * map.
 */
package com.bytedance.mivezo.m_album_feed.cache

import android.annotation.SuppressLint
import android.os.SystemClock
import androidx.annotation.UiThread
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.bytedance.ies.xelement.XTextUtils
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.mivezo.basemodel.AlbumKnowledgeSectionBrief
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.basemodel.knowledge.AlbumDetailV3
import com.bytedance.mivezo.basemodel.knowledge.AlbumKnowledgeSection
import com.bytedance.mivezo.common_feed.api.AlbumAwemeInfo
import com.bytedance.mivezo.common_feed.api.TeenAlbumKnowledgeApi
import com.bytedance.mivezo.common_feed.quick.item.AidRequest
import com.bytedance.mivezo.common_feed.quick.item.toRequest
import com.bytedance.ultraman.i_album_feed.cache.AlbumFeedCache
import com.bytedance.mivezo.i_album_feed.model.FinishedAlbumsEvent
import com.bytedance.mivezo.m_album_feed.event.AlbumUpdateCurrentVideoEvent
import com.bytedance.mivezo.qa_pk_api.PKServiceProxy
import com.ss.android.ugc.aweme.simkit.api.VideoModel2
import com.ss.android.ugc.aweme.utils.EventBusHelper

object AlbumDetailCache {

    /**
     * Holds, per album key, the time it was stored, the detail looked up under the key itself, and
     * the ordered card list.
     */
    private val albumEntries = mutableMapOf<String, AlbumData>()
    /**
     * Keyed by single album id; an entry can carry only a recorded section brief and a null detail
     * when createLatestSectionBrief runs before any detail is stored.
     */
    private val albumDetails = mutableMapOf<String, LocalAlbumDetail>()
    /**
     * Holds albumId_awemeId strings for sections with videoSectionStatus 2, plus keys added
     * directly; they are removed only when a login or logout clears the cache.
     */
    private val pendingKeys = mutableSetOf<String>()
    private val albumIdByKey = mutableMapOf<String, String>()
    /**
     * Keyed by section id; the card lists in albumEntries hold these same objects, so mutating a
     * card here also changes it in every list that contains it.
     */
    private val sectionEntries = mutableMapOf<String, AlbumCard>()

    private val userChangeListener = object : UserChangeListener {
        @UiThread
        override fun onUserChanged(oldUser: UserInfo?, newUser: UserInfo) {
            super.onUserChanged(oldUser, newUser)
        }

        // Login and logout reset the same state, including the PK result data, so no album data
        // survives a change of account.
        override fun onUserLogin(user: UserInfo) {
            albumEntries.clear()
            albumDetails.clear()
            pendingKeys.clear()
            albumIdByKey.clear()
            sectionEntries.clear()
            PKServiceProxy.pkResultDataClear()
        }

        override fun onUserLogout(user: UserInfo) {
            albumEntries.clear()
            albumDetails.clear()
            pendingKeys.clear()
            albumIdByKey.clear()
            sectionEntries.clear()
            PKServiceProxy.pkResultDataClear()
        }
    }

    /**
     * Runs on first access of the object, so the listener exists only once the cache has been
     * touched.
     */
    init {
        AccountProxyService.userService().addUserChangeListener(userChangeListener)
    }

    fun addPendingKey(key: String) {
        pendingKeys.add(key)
    }

    fun getAlbumDetail(albumIdKey: String) = albumEntries[albumIdKey]?.albumDetailV3

    fun getAlbumIdByKey(albumIdKey: String) = albumIdByKey[albumIdKey]

    /**
     * A section recorded locally through updateLatestSection takes precedence over the server's
     * latestViewSection.
     */
    fun getLatestSectionBrief(albumId: String) = albumDetails[albumId]?.recordViewSection
        ?: albumDetails[albumId]?.albumDetail?.latestViewSection

    fun isPending(key: String) = pendingKeys.contains(key)

    fun getSectionCards(albumIdKey: String) = albumEntries[albumIdKey]?.cardList

    fun getSectionBrief(albumId: String) = albumDetails[albumId]?.recordViewSection

    fun getAlbumName(albumId: String) = albumDetails[albumId]?.albumDetail?.albumName

    fun getStudyingStatus(albumId: String) = albumDetails[albumId]?.albumDetail?.studyingStatus

    fun updateStudyingStatus(albumId: String, status: Int) {
        albumDetails[albumId]?.albumDetail?.studyingStatus = status
    }

    /**
     * A zero timestamp makes the next evictIfExpired treat the entry as older than ten minutes
     * once device uptime exceeds that.
     */
    fun resetEntryTime(albumIdKey: String) {
        albumEntries[albumIdKey]?.timeStamp = 0L
    }

    fun getLatestSectionId(albumId: String): String? = albumDetails[albumId]?.recordViewSection?.sectionId
        ?: albumDetails[albumId]?.albumDetail?.latestViewSection?.sectionId

    /**
     * A null or empty id returns false without a map lookup.
     */
    fun hasAweme(sectionId: String?) =
        if (sectionId.isNullOrEmpty()) false else sectionEntries[sectionId]?.aweme != null

    /**
     * For example, "a,b" is true if either a or b has any entry, even a brief-only one with no
     * detail.
     */
    fun containsAnyAlbum(albumIdKey: String) =
        albumIdKey.split(",").any { albumDetails[it] != null }

    fun hasPublishedAlbum(albumIdKey: String) =
        albumIdKey.split(",").any { albumDetails[it]?.albumDetail?.albumStatus == 1 }

    fun isAlbumPublished(albumId: String) = albumDetails[albumId]?.albumDetail?.albumStatus == 1

    fun getGraphSummaryText(albumId: String): String? = albumDetails[albumId]?.albumDetail?.graphSummary?.knowledgeGraphEntityId

    fun getStudyProgress(albumId: String): Int? = 0

    fun getCoverUrl(albumId: String): UrlModel? = null

    fun getSectionsForAlbum(albumId: String): List<AlbumKnowledgeSection>? = null

    fun recordStudyingStatus(albumId: String, status: Int) {
    }

    fun findChallengeSection(albumIdKey: String): AlbumCard? =
        albumEntries[albumIdKey]?.cardList?.find { it.section?.sectionType == 4 }

    /**
     * Looks up the brief under the key string itself, so a comma-joined key finds a brief only if
     * one was stored under that exact string.
     */
    fun findLatestSectionEntry(albumIdKey: String): AlbumCard? {
        val latestId = getLatestSectionBrief(albumIdKey)?.sectionId ?: return null
        if (!XTextUtils.isValid(latestId)) {
            return null
        }
        return albumEntries[albumIdKey]?.cardList?.find { it.section?.sectionId == latestId }
    }

    /**
     * Keeps only sectionType 2 cards, in list order; a card with an attached aweme becomes a full
     * request, otherwise a request from the section's awemeId, or an empty id.
     */
    fun buildPlayerItems(albumIdKey: String): List<VideoModel2>? {
        val entries = albumEntries[albumIdKey]?.cardList ?: return null
        return entries.filter { it.section?.sectionType == 2 }
            .map { entry ->
                entry.aweme?.let {
                    it.toRequest(emptyMap(), 0, false)
                } ?: AidRequest(entry.section?.awemeId ?: "")
            }
    }

    /**
     * Searches all chapters for the section only to take its name; the brief is still built, with
     * a null name, when no section matches.
     */
    private fun createLatestSectionBrief(albumId: String, latestSectionId: String) {
        val detail = albumDetails[albumId]
        val section = detail?.albumDetail?.chapters?.firstNotNullOfOrNull { chapter ->
            chapter?.sections?.find { it?.sectionId == latestSectionId }
        }
        val brief = AlbumKnowledgeSectionBrief(
            latestSectionId,
            2,
            section?.name,
            albumId
        )
        if (detail == null) {
            albumDetails[albumId] = LocalAlbumDetail(null, brief)
        } else {
            detail.recordViewSection = brief
        }
    }

    /**
     * Cards are matched by awemeId; a zero albumStatus in the update leaves the card and album
     * status untouched, and a null albumId looks up the empty-string entry.
     */
    fun updateSectionsFromAwemes(albumIdKey: String, awemeList: List<AlbumAwemeInfo?>) {
        val entries = albumEntries[albumIdKey]?.cardList ?: return
        entries.forEach { entry ->
            awemeList.find { it?.awemeId == entry.section?.awemeId }
                ?.let {
                    entry.aweme = it.aweme
                    entry.albumAwemeStatus = it.albumAwemeStatus
                    if (it.albumStatus != 0) {
                        entry.albumStatus = it.albumStatus
                        albumDetails[it.albumId ?: ""]?.albumDetail?.albumStatus = it.albumStatus
                    }
                }
        }
    }

    /**
     * An album missing from the map loses its cached detail and contributes no cards; an existing
     * LocalAlbumDetail keeps its recorded brief while its detail is replaced.
     */
    fun updateAlbums(albumIdKey: String, albumIdList: List<String>, albumDetailMap: Map<String, AlbumDetailV3>) {
        val newEntries = mutableListOf<AlbumCard>()
        albumIdList.forEach { albumId ->
            val detail = albumDetailMap[albumId]
            if (detail == null) {
                albumDetails.remove(albumId)
                return@forEach
            }
            if (albumDetails.containsKey(albumId)) {
                albumDetails[albumId]?.albumDetail = detail
            } else {
                albumDetails[albumId] = LocalAlbumDetail(detail)
            }
            albumDetails[albumId]?.albumDetail?.chapters?.forEach { chapter ->
                chapter?.sections?.forEach { section ->
                    section?.let {
                        if (it.videoSectionStatus == 2) {
                            pendingKeys.add(albumId + "_" + it.awemeId)
                        }
                    }
                }
            }
            // Albums with status 2 add no cards. Existing cards are reused by section id, so an
            // aweme attached earlier survives a refresh; sections with null ids all share the
            // empty-string card.
            if (detail.albumStatus != 2) {
                val aliasName = detail.albumName
                detail.chapters?.map { chapter ->
                    chapter?.sections?.map { section ->
                        val sectionId = section?.sectionId ?: ""
                        if (!sectionEntries.containsKey(sectionId)) {
                            sectionEntries[sectionId] = AlbumCard(
                                albumId = albumId,
                                albumTitle = aliasName,
                                section = section,
                                albumStatus = detail.albumStatus,
                                chapterId = chapter.chapterId,
                                chapterName = chapter.chapterName
                            )
                        } else {
                            sectionEntries[sectionId]?.apply {
                                this.albumId = albumId
                                this.albumTitle = aliasName
                                this.albumStatus = detail.albumStatus
                                this.chapterId = chapter.chapterId
                                this.chapterName = chapter.chapterName
                                this.section = section
                            }
                        }
                        sectionEntries[sectionId]?.let { newEntries.add(it) }
                    }
                }
            }
        }
        // With no cards, the key and its PK data are dropped. Otherwise the stored detail is the
        // one under the key itself, which is non-null only when the key is also a single album id
        // in the map.
        if (newEntries.isEmpty()) {
            albumEntries.remove(albumIdKey)
            PKServiceProxy.removePkResultData(albumIdKey)
        } else {
            albumEntries[albumIdKey] = AlbumData(SystemClock.elapsedRealtime(), albumDetailMap[albumIdKey], newEntries)
            // Copies the album id and name into the challenge before it is handed to
            // PKServiceProxy.
            albumDetailMap[albumIdKey]?.let { it.challenge?.albumId = it.albumId }
            albumDetailMap[albumIdKey]?.let { it.challenge?.albumTitle = it.albumName }
            PKServiceProxy.storePkResultData(albumIdKey, albumDetailMap[albumIdKey]?.challenge)
        }
    }

    /**
     * Removes cards whose album now has status 2 from both the key's list and the section map.
     */
    fun removeFinishedSections(albumIdKey: String) {
        val entries = albumEntries[albumIdKey]?.cardList ?: return
        val toRemove = entries.mapNotNull { entry ->
            if (albumDetails[entry.albumId ?: ""]?.albumDetail?.albumStatus == 2) entry
            else null
        }
        albumEntries[albumIdKey]?.cardList?.removeAll(toRemove)
        toRemove.mapNotNull { it.section?.sectionId }.forEach { sectionEntries.remove(it) }
    }

    /**
     * Returns true only for a fresh entry whose albums all have details. For example, stored at
     * 1,000,000 ms and checked at 1,700,000 ms, the 700,000 ms gap exceeds 600,000, so everything
     * is evicted and false is returned.
     */
    fun evictIfExpired(albumIdKey: String): Boolean {
        val entry = albumEntries[albumIdKey] ?: return false
        val albumIds = albumIdKey.split(",")
        if (albumIds.any { albumDetails[it] == null }) {
            return false
        }
        val timestamp = entry.timeStamp
        // entries older than ten minutes are dropped together with their sections and positions
        if (SystemClock.elapsedRealtime() - timestamp > 10 * 60 * 1000) {
            albumEntries.remove(albumIdKey)
            albumIds.forEach { albumDetails.remove(it) }
            entry.cardList?.mapNotNull { it.section?.sectionId }?.forEach { sectionEntries.remove(it) }
            // Also clears the saved playback position of each attached aweme, so reloaded cards
            // start without it.
            entry.cardList?.mapNotNull { it.aweme?.aid }?.forEach { AlbumFeedCache.removePosition(it) }
            return false
        }
        return true
    }

    /**
     * Records locally and notifies listeners before the network call; the response is ignored and
     * any error is swallowed, so the local state stands regardless.
     */
    @SuppressLint("CheckResult")
    fun updateLatestSection(albumId: String, latestSectionId: String) {
        createLatestSectionBrief(albumId, latestSectionId)
        putAlbumIdForKey(albumId, albumId)
        EventBusHelper.post(AlbumUpdateCurrentVideoEvent(albumId, latestSectionId))
        TeenAlbumKnowledgeApi.recordAlbum(albumId, latestSectionId)
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer<BaseResponse2<Any?>> { }, Consumer<Throwable> { })
    }

    /**
     * Looks up albumEntries by the given id used as a key and returns the chapter of the first
     * matching section; it returns an empty string when nothing matches or the name is null.
     */
    fun getChapterNameForAweme(albumId: String, aid: String): String {
        albumEntries[albumId]?.albumDetailV3?.chapters?.forEach { chapter ->
            chapter?.sections?.forEach { section ->
                if (aid == section?.awemeId) {
                    return chapter.chapterName ?: ""
                }
            }
        }
        return ""
    }

    /**
     * Posts one event listing only the status-2 albums, and posts nothing when there are none.
     */
    fun postFinishedAlbums(albumIdKey: String) {
        val ids = albumIdKey.split(",").filter { albumDetails[it]?.albumDetail?.albumStatus == 2 }
        if (ids.isNotEmpty()) {
            EventBusHelper.post(FinishedAlbumsEvent(ids))
        }
    }

    fun putAlbumIdForKey(albumIdKey: String, albumId: String) {
        albumIdByKey[albumIdKey] = albumId
    }
}
