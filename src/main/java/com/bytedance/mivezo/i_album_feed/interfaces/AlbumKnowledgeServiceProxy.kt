/*
 * Forwards every IAlbumKnowledgeService call to the implementation that ServiceManager returns,
 * after first giving PatchProxy a chance to take the call over. Each method packs its arguments
 * into an array, with each Boolean turned into a Byte of 1 or 0. It passes that array to
 * PatchProxy together with this object, the current changeQuickRedirect and a number that differs
 * for each method. When the result reports isSupported, the method returns at once, handing back
 * that result cast to its return type where it has one; otherwise the delegate runs the call with
 * the original arguments.
 */
package com.bytedance.mivezo.i_album_feed.interfaces

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.mivezo.basemodel.AlbumKnowledgeSectionBrief
import com.bytedance.ultraman.utils.track.FrozenTrackNode

object AlbumKnowledgeServiceProxy : IAlbumKnowledgeService {

    /**
     * Null unless assigned from outside; every method reads it afresh on each call, so assigning
     * it affects only calls made after the assignment.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Looked up once, when the object is first initialized, and then reused by all fifteen
     * forwarding methods.
     */
    private val delegate: IAlbumKnowledgeService = ServiceManager.getService(IAlbumKnowledgeService::class.java)

    override fun clearAlbumDataCacheInChannel() {
        // The argument array is empty because the method takes no parameters; the same
        // early-return check guards every method below.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5324).isSupported) {
            return
        }
        delegate.clearAlbumDataCacheInChannel()
    }

    override fun createAlbumPreloadGroup(albumIdKeyList: MutableList<String>, forceAlbumIdList: MutableList<String>, force: Boolean) {
        // force enters the array as a Byte, so true becomes 1 and false becomes 0, while the
        // delegate still receives the original Boolean.
        val args = arrayOf<Any?>(albumIdKeyList, forceAlbumIdList, (if (force) 1 else 0).toByte())
        val redirect = changeQuickRedirect
        if (PatchProxy.proxy(args, this, redirect, false, 5330).isSupported) {
            return
        }
        delegate.createAlbumPreloadGroup(albumIdKeyList, forceAlbumIdList, force)
    }

    override fun enterAlbumKnowledgeDetail(context: Context, albumId: String?, index: Int, sectionId: String?, chapterId: String?, referrerTrackNode: View) {
        val args = arrayOf<Any?>(context, albumId, index, sectionId, chapterId, referrerTrackNode)
        val redirect = changeQuickRedirect
        if (PatchProxy.proxy(args, this, redirect, false, 5322).isSupported) {
            return
        }
        delegate.enterAlbumKnowledgeDetail(context, albumId, index, sectionId, chapterId, referrerTrackNode)
    }

    override fun enterAlbumKnowledgePlayer(context: Context, albumId: String, index: Int, chapterId: String?, startTime: Long?, fromOutside: Boolean, referrerTrackNode: View, animView: View?) {
        // index and the nullable startTime go into the array as they are, fromOutside is converted
        // to a Byte of 1 or 0, and animView may be null.
        val args = arrayOf<Any?>(context, albumId, index, chapterId, startTime, (if (fromOutside) 1 else 0).toByte(), referrerTrackNode, animView)
        val redirect = changeQuickRedirect
        if (PatchProxy.proxy(args, this, redirect, false, 5335).isSupported) {
            return
        }
        delegate.enterAlbumKnowledgePlayer(context, albumId, index, chapterId, startTime, fromOutside, referrerTrackNode, animView)
    }

    override fun fetchAlbumRecordSection(albumId: String): AlbumKnowledgeSectionBrief? {
        val patchRedirect = changeQuickRedirect
        // For methods that return a value, a supported patch result replaces the delegate's answer
        // entirely, and the delegate is not called.
        val patchRedirectResult = PatchProxy.proxy(arrayOf<Any?>(albumId), this, patchRedirect, false, 5323)
        if (patchRedirectResult.isSupported) {
            // The cast allows null, so a patch may return no section.
            return patchRedirectResult.result as AlbumKnowledgeSectionBrief?
        }
        return delegate.fetchAlbumRecordSection(albumId)
    }

    override fun fetchAlbumVideoChapterTitle(albumId: String, aid: String): String? {
        val patchRedirect = changeQuickRedirect
        val patchRedirectResult = PatchProxy.proxy(arrayOf<Any?>(albumId, aid), this, patchRedirect, false, 5329)
        return if (patchRedirectResult.isSupported) patchRedirectResult.result as String? else delegate.fetchAlbumVideoChapterTitle(albumId, aid)
    }

    override fun fetchAlbumVideoStatus(albumId: String, aid: String): Boolean {
        val patchRedirect = changeQuickRedirect
        val patchRedirectResult = PatchProxy.proxy(arrayOf<Any?>(albumId, aid), this, patchRedirect, false, 5331)
        // The cast is to a non-null Boolean, so when isSupported is set the patch result must be a
        // Boolean.
        return if (patchRedirectResult.isSupported) patchRedirectResult.result as Boolean else delegate.fetchAlbumVideoStatus(albumId, aid)
    }

    override fun fetchRecordAlbumId(albumIdKey: String): String? {
        val patchRedirect = changeQuickRedirect
        val patchRedirectResult = PatchProxy.proxy(arrayOf<Any?>(albumIdKey), this, patchRedirect, false, 5321)
        return if (patchRedirectResult.isSupported) patchRedirectResult.result as String? else delegate.fetchRecordAlbumId(albumIdKey)
    }

    override fun fetchVideoStudyingStatus(albumId: String): Boolean {
        val patchRedirect = changeQuickRedirect
        val patchRedirectResult = PatchProxy.proxy(arrayOf<Any?>(albumId), this, patchRedirect, false, 5333)
        return if (patchRedirectResult.isSupported) patchRedirectResult.result as Boolean else delegate.fetchVideoStudyingStatus(albumId)
    }

    override fun preloadAlbumData(albumIdKey: String, force: Boolean) {
        val patchRedirect = changeQuickRedirect
        // The Byte conversion here is inlined into the array literal, but force is encoded the
        // same way as in createAlbumPreloadGroup.
        if (PatchProxy.proxy(arrayOf<Any?>(albumIdKey, (if (force) 1 else 0).toByte()), this, patchRedirect, false, 5334).isSupported) {
            return
        }
        delegate.preloadAlbumData(albumIdKey, force)
    }

    override fun showAlbumStudyingNotice(albumId: String, studyingStatus: Boolean) {
        val args = arrayOf<Any?>(albumId, (if (studyingStatus) 1 else 0).toByte())
        val redirect = changeQuickRedirect
        if (PatchProxy.proxy(args, this, redirect, false, 5325).isSupported) {
            return
        }
        delegate.showAlbumStudyingNotice(albumId, studyingStatus)
    }

    override fun showKnowledgeGraphMap(activity: FragmentActivity, fragment: Fragment?, graphId: String, frozenTrackNode: FrozenTrackNode) {
        val patchRedirect = changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(activity, fragment, graphId, frozenTrackNode), this, patchRedirect, false, 5326).isSupported) {
            return
        }
        delegate.showKnowledgeGraphMap(activity, fragment, graphId, frozenTrackNode)
    }

    override fun storeAlbumVideoStatus(albumId: String, aid: String) {
        val patchRedirect = changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(albumId, aid), this, patchRedirect, false, 5327).isSupported) {
            return
        }
        delegate.storeAlbumVideoStatus(albumId, aid)
    }

    override fun tryPreloadAlbumDataInChannel(list: MutableList<String>?) {
        val patchRedirect = changeQuickRedirect
        // The nullable list is handed unchanged both to PatchProxy and to the delegate; this
        // method adds no null handling of its own.
        if (PatchProxy.proxy(arrayOf<Any?>(list), this, patchRedirect, false, 5332).isSupported) {
            return
        }
        delegate.tryPreloadAlbumDataInChannel(list)
    }

    override fun tryPreloadAlbumVideoCoverInHomepage(albumIdList: MutableList<String>?) {
        val patchRedirect = changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(albumIdList), this, patchRedirect, false, 5328).isSupported) {
            return
        }
        delegate.tryPreloadAlbumVideoCoverInHomepage(albumIdList)
    }

}
