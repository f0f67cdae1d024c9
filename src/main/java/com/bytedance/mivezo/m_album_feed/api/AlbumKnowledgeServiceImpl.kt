/*
 * Forwards album preload, cache lookup and navigation calls to the preload managers,
 * AlbumDetailCache and SmartRouter. storeAlbumVideoStatus writes pending keys that
 * fetchAlbumVideoStatus reads, so both must build the same albumId_aid key.
 * showAlbumStudyingNotice reads and writes the cached studying status and sends a remote update on
 * an IO thread. When that update succeeds it raises refresh flags and queues a top popup on the
 * main thread. The two enter methods build router intents with tracking parameters, and the player
 * path can add a clip-reveal transition.
 */
package com.bytedance.mivezo.m_album_feed.api

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.bytedance.common.utility.UIUtils
import com.bytedance.ies.xelement.XTextUtils
import com.bytedance.router.SmartRouter
import com.bytedance.ultraman.activity.ActivityStack
import com.bytedance.mivezo.basemodel.AlbumKnowledgeSectionBrief
import com.bytedance.mivezo.common_feed.api.TeenAlbumKnowledgeApi
import com.bytedance.mivezo.i_album_feed.interfaces.IAlbumKnowledgeService
import com.bytedance.mivezo.i_collection.CollectionServiceProxy
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.cache.AlbumPreloader
import com.bytedance.mivezo.m_album_feed.preload.AlbumPreloadManager
import com.bytedance.mivezo.m_album_feed.preload.VideoCoverPreloader
import com.bytedance.mivezo.m_album_feed.ui.view.KnowledgeMapDialog
import com.bytedance.mivezo.tracker.events.trackAddStudyingCard
import com.bytedance.mivezo.uikits.TopPopupWindow
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.ultraman.utils.appContext
import com.bytedance.ultraman.utils.getFirstChild
import com.bytedance.mivezo.utils.priority.ShowPriorityManager
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.mivezo.utils.track.withReferrerTrackNode

@Keep
class AlbumKnowledgeServiceImpl : IAlbumKnowledgeService {

    /**
     * Releases AlbumPreloadManager, the same manager that tryPreloadAlbumDataInChannel fills.
     */
    override fun clearAlbumDataCacheInChannel() {
        AlbumPreloadManager.release()
    }

    /**
     * Despite its name, the result is used as the popup width. Any non-landscape orientation gives
     * device width minus 12dp, and so does an unknown one when there is no top activity. For
     * example, 1080 px minus a dpToPx(12) of 36 gives 1044. Landscape gives 0.
     */
    private fun getNoticeDialogTopMargin(): Int {
        val deviceWidth = UIUtils.deviceWidth(appContext)
        val currentOrientation = ActivityStack.getTopRunningActivity()?.resources?.configuration?.orientation
        return if (currentOrientation != Configuration.ORIENTATION_LANDSCAPE) deviceWidth - DensityUtils.dpToPx(12)
        else 0
    }


    override fun tryPreloadAlbumDataInChannel(albumIdKeys: MutableList<String>?) {
        AlbumPreloadManager.enqueueAlbums(albumIdKeys)
    }

    override fun tryPreloadAlbumVideoCoverInHomepage(albumIds: MutableList<String>?) {
        VideoCoverPreloader.enqueueAlbums(albumIds)
    }

    /**
     * These lookups return null when AlbumDetailCache holds no entry for the given id or key.
     */
    override fun fetchAlbumRecordSection(albumId: String): AlbumKnowledgeSectionBrief? {
        return AlbumDetailCache.getSectionBrief(albumId)
    }

    override fun fetchRecordAlbumId(albumIdKey: String): String? {
        return AlbumDetailCache.getAlbumIdByKey(albumIdKey)
    }

    override fun fetchVideoStudyingStatus(albumId: String): Boolean {
        // True only when the cached status equals 2. A missing entry gives null, which compares
        // unequal to true and so yields false.
        return AlbumDetailCache.getStudyingStatus(albumId)?.let { it == 2 } == true
    }

    override fun fetchAlbumVideoChapterTitle(albumId: String, aid: String): String? {
        return AlbumDetailCache.getChapterNameForAweme(albumId, aid)
    }

    override fun preloadAlbumData(albumIdKey: String, needMoveToPreload: Boolean) {
        AlbumPreloader.flushBatch(albumIdKey, needMoveToPreload)
    }

    override fun storeAlbumVideoStatus(albumId: String, aid: String) {
        // With albumId "a1" and aid "v9" the key is "a1_v9". It must match the key built in
        // fetchAlbumVideoStatus.
        val key = "${albumId}_${aid}"
        AlbumDetailCache.addPendingKey(key)
    }

    override fun fetchAlbumVideoStatus(albumId: String, aid: String): Boolean {
        val key = "${albumId}_$aid"
        return AlbumDetailCache.isPending(key)
    }

    @SuppressLint("CheckResult")
    override fun showAlbumStudyingNotice(albumId: String, allowTrack: Boolean) {
        // Only a cached status other than 2, including no entry, starts the add flow; otherwise
        // only the tracked branch below can run.
        val currentStatus = AlbumDetailCache.getStudyingStatus(albumId = albumId)
        // The local status is written before the request, so a repeat call takes the else branch
        // even while the request is still in flight.
        if (currentStatus != 2) {
            // change local status
            AlbumDetailCache.updateStudyingStatus(albumId = albumId, status = 2)

            // change remote status
            TeenAlbumKnowledgeApi.updateStudyingStatus(albumId = albumId, status = 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a response with statusCode 0 triggers tracking, the refresh flags and
                    // the popup; a null response or any other code does nothing.
                    if (it?.statusCode == 0) {
                        if (allowTrack) {
                            trackAddStudyingCard {
                                val albumTitle = AlbumDetailCache.getAlbumDetail(albumId)?.albumName
                                putParamIfNull("type", "pk")
                                putParamIfNull("album_id", albumId)
                                putParamIfNull("album_title", albumTitle)
                            }
                        }

                        // 顶部刷新section
                        CollectionServiceProxy.setStudyingComponentRefreshStates(true)
                        // Persists the flag in the key-value store, so it outlasts this process.
                        KevaRepos.kyRepo.storeBoolean("key_is_studying_not_empty", true)

                        // 弹框
                        ActivityStack.getTopRunningActivity()?.let { activity ->
                            TopPopupWindow(activity).apply {
                                contentView = LayoutInflater.from(activity)
                                    .inflate(R.layout.studying_notice_bubble_layout, null, false)
                                animationStyle = R.style.PopWindowAnim
                                setTimeoutSeconds(5)
                                // Anchors to the first child of the window's decor view when the
                                // decor view is a ViewGroup; otherwise the anchor is null.
                                setAnchorView(activity.window.decorView.let {
                                    if (it is ViewGroup) {
                                        it.getFirstChild()
                                    } else {
                                        null
                                    }
                                })
                                setXOffset(0)
                                setYOffset(0)
                                setWidth(getNoticeDialogTopMargin())
                            }.also {
                                // The popup is handed to ShowPriorityManager instead of being
                                // shown directly, so it waits its turn with other popups.
                                ShowPriorityManager.default.tryShow3(it)
                            }
                        }
                    }
                }, StudyingErrorConsumer)
        } else if (allowTrack) {
            CollectionServiceProxy.setStudyingTopStates(true)
            // Sends status 3 and ignores both the response and any error.
            TeenAlbumKnowledgeApi.updateStudyingStatus(albumId = albumId, status = 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResponseIgnoringConsumer, PreloadErrorConsumer)
        }
    }

    override fun createAlbumPreloadGroup(albumIdKeyList: MutableList<String>, forceAlbumIdList: MutableList<String>, autoPlay: Boolean) {
        AlbumPreloader.enqueueAlbumIds(albumIdKeyList, forceAlbumIdList, autoPlay)
    }

    override fun showKnowledgeGraphMap(
        activity: FragmentActivity,
        eventContext: Fragment?,
        graphId: String,
        frozenTrackNode: FrozenTrackNode
    ) {
        // Shows the dialog at once on the given activity, with no priority queueing.
        KnowledgeMapDialog(activity, eventContext, graphId, frozenTrackNode).show()
    }

    @SuppressLint("CheckResult")
    override fun enterAlbumKnowledgeDetail(
        context: Context,
        albumId: String?,
        tabType: Int,
        chapterId: String?,
        sectionId: String?,
        referrerTrackNode: View
    ) {
        // 更新缓存的 album id 信息
        if (sectionId != null && albumId != null && XTextUtils.isNotEmpty(sectionId) && XTextUtils.isNotEmpty(albumId)) AlbumDetailCache.updateLatestSection(
            albumId,
            sectionId
        )

        // Null ids are passed through as route parameters. start_timestamp records when the route
        // was requested.
        SmartRouter.buildRoute(context, "//knowledge_detail")
            .withParam("album_id", albumId)
            .withParam("chapter_id", chapterId)
            .withParam("section_id", sectionId)
            .withParam("start_timestamp", System.currentTimeMillis())
            .withParam("tab_type", tabType)
            .withReferrerTrackNode(referrerTrackNode)
            .open()
    }

    override fun enterAlbumKnowledgePlayer(
        context: Context,
        albumId: String,
        tabType: Int,
        forceSectionId: String?,
        forceProgress: Long?,
        showDialog: Boolean,
        referrerTrackNode: View,
        transitionAnimViewForResult: View?
    ) {
        // The clip reveal starts from the view's own bounds, from (0,0) to its width and height.
        // Without a view there are no options.
        val options = transitionAnimViewForResult?.let {
            ActivityOptionsCompat.makeClipRevealAnimation(
                it,
                0,
                0,
                it.width,
                it.height
            )
        }

        // The intent is built without being started, so that it can be started below with or
        // without the animation bundle.
        val intent =
            SmartRouter.buildRoute(context, "//video_player/knowledge_album")
                .withReferrerTrackNode(referrerTrackNode)
                .withParam("album_id", albumId)
                .withParam("tab_type", tabType)
                .withParam("force_section_id", forceSectionId)
                .withParam("force_progress", forceProgress)
                .withParam("show_dialog", showDialog)
                .withParam("enter_start_timestamp", System.currentTimeMillis())
                .buildIntentWithoutGo()
        // Without options the activity starts with the default transition.
        if (options == null)
            context.startActivity(intent)
        else
            context.startActivity(intent, options.toBundle())
    }
}
