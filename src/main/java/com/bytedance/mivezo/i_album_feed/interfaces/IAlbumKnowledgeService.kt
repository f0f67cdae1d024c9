/*
 * Declares the album knowledge operations: clearing and preloading album data and covers, opening
 * detail, player and graph screens, and reading or storing album, chapter and study status.
 * Callers reach it through ServiceManager or through AlbumKnowledgeServiceProxy, which forwards to
 * the implementation ServiceManager returns.
 */
package com.bytedance.mivezo.i_album_feed.interfaces

import android.content.Context
import android.view.View

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bytedance.news.common.service.manager.IService
import com.bytedance.mivezo.basemodel.AlbumKnowledgeSectionBrief
import com.bytedance.ultraman.utils.track.FrozenTrackNode

@Keep
interface IAlbumKnowledgeService : IService {

    fun clearAlbumDataCacheInChannel()

    /**
     * These default arguments also apply when calling AlbumKnowledgeServiceProxy, because
     * overriding functions inherit them; Java callers get no defaults and must pass every
     * argument.
     */
    fun createAlbumPreloadGroup(albumIdKeyList: MutableList<String>, forceAlbumIdList: MutableList<String>, force: Boolean = false)

    fun enterAlbumKnowledgeDetail(context: Context, albumId: String?, index: Int = 0, sectionId: String? = null, chapterId: String? = null, referrerTrackNode: View)

    fun enterAlbumKnowledgePlayer(context: Context, albumId: String, index: Int, chapterId: String?, startTime: Long?, fromOutside: Boolean, referrerTrackNode: View, animView: View?)

    fun fetchAlbumRecordSection(albumId: String): AlbumKnowledgeSectionBrief?

    fun fetchAlbumVideoChapterTitle(albumId: String, aid: String): String?

    fun fetchAlbumVideoStatus(albumId: String, aid: String): Boolean

    fun fetchRecordAlbumId(albumIdKey: String): String?

    fun fetchVideoStudyingStatus(albumId: String): Boolean

    fun preloadAlbumData(albumIdKey: String, force: Boolean = false)

    fun showAlbumStudyingNotice(albumId: String, studyingStatus: Boolean)

    fun showKnowledgeGraphMap(activity: FragmentActivity, fragment: Fragment?, graphId: String, frozenTrackNode: FrozenTrackNode)

    fun storeAlbumVideoStatus(albumId: String, aid: String)

    fun tryPreloadAlbumDataInChannel(list: MutableList<String>?)

    fun tryPreloadAlbumVideoCoverInHomepage(albumIdList: MutableList<String>?)

}
