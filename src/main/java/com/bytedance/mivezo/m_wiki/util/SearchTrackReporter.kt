/*
 * Builds and sends the search tracking events: each send method creates a TrackEventBuilder with a
 * fixed event name, binds the caller's track node and hands reportInternal the parameter keys for
 * that event. Key lists are built from the shared ModuleLogParams and SearchLogParams key sets
 * plus keys specific to the event. Events that report a duration key also register DurationTracker
 * as a track model class. The voice dialog helper ties these together: it sets the dialog
 * tracker's parent node, reports start and cancel listen clicks, and starts a duration tracker
 * that it finds for the view or creates for it.
 */
package com.bytedance.mivezo.m_wiki.util

import android.view.View
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.basemodel.log.ModuleLogParams
import com.bytedance.ultraman.basemodel.log.SearchLogParams
import com.bytedance.mivezo.m_wiki.voice.VoiceInputDialog
import com.bytedance.ultraman.utils.track.TrackEventBuilder
import com.bytedance.mivezo.utils.track.getTrackThreadModel
import com.bytedance.mivezo.utils.track.putTrackThreadModel
import com.bytedance.ultraman.utils.track.core.DurationTracker
import com.bytedance.ultraman.utils.track.core.NodeRegistry
import com.bytedance.mivezo.utils.track.startViewTrackThread

object SearchTrackReporter {

    /**
     * Video identity keys appended as a whole list to the video show and click events; List plus
     * List concatenates, so these four keys join the key list one by one.
     */
    private val trackKeys = listOf(
        "album_id", "group_id", "author_id", "video_type"
    )

    //region 上报函数

    /**
     * 进入搜索
     */
    fun sendSearchEnter(trackNode: Any) {
        TrackEventBuilder("search_enter").setNodeObject(trackNode)
            .reportInternal(
                ModuleLogParams.getModuleKeys()
            )

    }


    /**
     * 进入搜索结果页
     */
    fun sendSearchResultEnter(trackNode: Any) {
        // Each + on the shared key collection returns a new collection, so adding input_type and
        // query here leaves the result of getModuleKeys unchanged.
        TrackEventBuilder("search_result_enter")
            .setNodeObject(trackNode)
            .reportInternal(
                ModuleLogParams.getModuleKeys() +
                        "input_type" +
                        "query"
            )

    }

    /**
     * 发起搜索
     */
    fun sendSearch(trackNode: Any) {
        // One of three duration events, along with listen time and detail stay: DurationTracker is
        // added as a model class and duration is among the keys.
        TrackEventBuilder("search")
            .setNodeObject(trackNode)
            .addTrackModelClass(DurationTracker::class.java)
            .reportInternal(
                mutableListOf("search_count", "from_map_nod_id", "from_map_id", "group_id", "root_channel_id", "root_album_id", "recommend_rank", "is_success", "duration")
                    .also {
                        // The final order is the nine fixed keys, then the search keys, the module
                        // keys and the impression keys.
                        it.addAll(SearchLogParams.getSearchKeys())
                        it.addAll(ModuleLogParams.getModuleKeys())
                        it.addAll(ModuleLogParams.getImprKeys())
                    }
            )
    }

    /**
     * 搜索联想词列表展示
     */
    fun sendSearchSugListShow(trackNode: Any) {
        // The list-level show event carries only query and impr_id; the per-word show and click
        // events below add the word's content, length, id and rank.
        TrackEventBuilder("search_sug_list_show")
            .setNodeObject(trackNode)
            .reportInternal(ModuleLogParams.getModuleKeys() + "query" + "impr_id")
    }

    /**
     * 搜索联想词点击
     */
    fun sendSearchSugWordsClick(trackNode: Any) {
        TrackEventBuilder("search_sug_words_click")
            .setNodeObject(trackNode)
            .reportInternal(
                ModuleLogParams.getModuleKeys()
                        + "words_content" + "words_length" + "word_id" + "query" + "rank" + "impr_id"
            )
    }

    /**
     * 搜索联想词展示
     */
    fun sendSearchSugWordsShow(trackNode: Any) {
        TrackEventBuilder("search_sug_words_show")
            .setNodeObject(trackNode)
            .reportInternal(
                ModuleLogParams.getModuleKeys()
                        + "words_content" + "words_length" + "word_id" + "query" + "rank" + "impr_id"
            )

    }

    /**
     * 点击搜索框
     */
    fun sendSearchBoxClick(trackNode: Any) {
        TrackEventBuilder("search_box_click")
            .setNodeObject(trackNode)
            .reportInternal(
                ModuleLogParams.getModuleKeys()
                        + "query"
            )
    }

    /**
     * 全部SERP搜索结果为空的情况展示
     */
    fun sendSearchAllEmpty(trackNode: Any) {
        // The all, video and wiki empty-result events share one key set, module keys plus search
        // keys, and differ only in event name.
        TrackEventBuilder("search_all_empty")
            .setNodeObject(trackNode)
            .reportInternal(ModuleLogParams.getModuleKeys() + SearchLogParams.getSearchKeys())

    }

    /**
     * 视频搜索结果为空的情况展示
     */
    fun sendSearchVideoEmpty(trackNode: Any) {
        TrackEventBuilder("search_video_empty")
            .setNodeObject(trackNode)
            .reportInternal(ModuleLogParams.getModuleKeys() + SearchLogParams.getSearchKeys())
    }

    /**
     * wiki搜索结果为空的情况展示
     */
    fun sendSearchWikiEmpty(trackNode: Any) {
        TrackEventBuilder("search_wiki_empty")
            .setNodeObject(trackNode)
            .reportInternal(ModuleLogParams.getModuleKeys() + SearchLogParams.getSearchKeys())
    }

    /**
     * 搜索催促点击
     */
    fun sendSearchUrgencyClick(trackNode: Any) {
        // The submit variant below reports the same keys plus content.
        TrackEventBuilder("search_urgency_click")
            .setNodeObject(trackNode)
            .reportInternal(ModuleLogParams.getModuleKeys() + "search_id" + "query")
    }

    /**
     * 搜索催促提交点击
     */
    fun sendSearchUrgencySubmitClick(trackNode: Any) {
        TrackEventBuilder("search_urgency_submit_click")
            .setNodeObject(trackNode)
            .reportInternal(ModuleLogParams.getModuleKeys() + "search_id" + "query" + "content")
    }

    /**
     * 搜索结果页视频展示
     */
    fun sendSearchVideoShow(trackNode: Any) {
        // For a video card the keys come out as module keys, search attached keys, search_rank,
        // then album_id, group_id, author_id and video_type; the click event appends click_type
        // after these.
        TrackEventBuilder("search_video_show")
            .setNodeObject(trackNode)
            .reportInternal(
                ModuleLogParams.getModuleKeys() + SearchLogParams.getSearchAttachedKeys() + "search_rank" + trackKeys
            )
    }

    /**
     * 搜索结果页wiki展示
     */
    fun sendSearchWikiShow(trackNode: Any) {
        TrackEventBuilder("search_wiki_show")
            .setNodeObject(trackNode)
            .reportInternal(
                ModuleLogParams.getModuleKeys() + SearchLogParams.getSearchAttachedKeys() + "wiki_id" + "source"
            )
    }


    /**
     * 搜索结果页视频点击
     */
    fun sendSearchVideoClick(trackNode: Any) {
        TrackEventBuilder("search_video_click")
            .setNodeObject(trackNode)
            .reportInternal(
                ModuleLogParams.getModuleKeys() + SearchLogParams.getSearchAttachedKeys() + "search_rank" + trackKeys + "click_type"
            )
    }

    /**
     * 搜索结果页wiki点击
     */
    fun sendSearchWikiClick(trackNode: Any) {
        // Unlike the wiki show event, this uses the full search keys rather than the attached
        // keys, and adds to_wiki_id next to wiki_id.
        TrackEventBuilder("search_wiki_click")
            .setNodeObject(trackNode)
            .reportInternal(
                ModuleLogParams.getModuleKeys() + SearchLogParams.getSearchKeys() + "wiki_id" + "to_wiki_id"
            )
    }

    /**
     * 搜索结果页博主片展示
     */
    fun sendSearchAuthorCardShow(trackNode: Any) {
        // The author card show and click events report identical key lists and differ only in
        // event name.
        TrackEventBuilder("search_author_card_show")
            .setNodeObject(trackNode)
            .reportInternal(
                ModuleLogParams.getModuleKeys() + SearchLogParams.getSearchAttachedKeys() + "search_rank" + "author_id"
            )
    }

    /**
     * 搜索结果页博主片点击
     */
    fun sendSearchAuthorCardClick(trackNode: Any) {
        TrackEventBuilder("search_author_card_click")
            .setNodeObject(trackNode)
            .reportInternal(
                ModuleLogParams.getModuleKeys() + SearchLogParams.getSearchAttachedKeys() + "search_rank" + "author_id"
            )
    }

    /**
     * 收听时长
     */
    fun sendListenTime(trackNode: Any, content: String) {
        // The caller's content string is supplied through putParamIfNull under the content key,
        // next to the duration measured by DurationTracker.
        TrackEventBuilder("search_listen_time")
            .setNodeObject(trackNode)
            .addTrackModelClass(DurationTracker::class.java)
            .putParamIfNull("content", content)
            .reportInternal(
                ModuleLogParams.getModuleKeys() + "duration" + "content"
            )
    }

    /**
     * 收听点击
     */
    fun sendListenClick(trackNode: Any, listenClickType: String) {
        // The type key carries the click kind; initMobBeforeShow passes start when it sets up the
        // dialog and cancel on dismiss or back press.
        TrackEventBuilder("search_listen_click")
            .putParamIfNull("type", listenClickType)
            .setNodeObject(trackNode)
            .reportInternal(
                ModuleLogParams.getModuleKeys() + "type"
            )
    }

    /**
     * 在细节页停留时观察停留时长
     */
    fun sendSearchDetailStay(trackNode: Any) {
        TrackEventBuilder("search_detail_stay")
            .setNodeObject(trackNode)
            .addTrackModelClass(DurationTracker::class.java)
            .reportInternal(
                ModuleLogParams.getModuleKeys() + SearchLogParams.getSearchKeys() + "duration"
            )
    }
    //endregion

    fun Aweme.getVideoTypeForSearchMob(): String {
        // A null albumKnowledgeBrief and a null or empty albumId all count as having no album, so
        // an Aweme whose brief is null reports video and only one with a non-empty albumId reports
        // video_with_album.
        val isEmptyAlbum = albumKnowledgeBrief?.albumId.isNullOrEmpty()
        return if (isEmptyAlbum) {
            "video"
        } else {
            "video_with_album"
        }
    }


    /**
     * Creates a tracker named duration and attaches it to the track thread started from the view
     * through putTrackThreadModel, then returns it so the caller can start it.
     */
    private fun createDurationNode(view: View): DurationTracker =
        DurationTracker("duration").also { startViewTrackThread(view).putTrackThreadModel(it) }

    /**
     * 语音输入 dialog 展示前初始化埋点
     */
    fun VoiceInputDialog.initMobBeforeShow(view: View) {
        // The dialog tracker gets a view node as its parent before any event is sent.
        getTracker().setParentTrackNode(NodeRegistry.createViewNode(view))
        // The start click is sent at setup time, before any user action on the dialog.
        sendListenClick(view, "start")

        // Dismissal reports a cancel click through the same view node as the start click.
        setDismissCallback {
            sendListenClick(view, "cancel")
        }

        // Back press also reports cancel, then returns false from the interceptor.
        setBackPressInterceptor {
            sendListenClick(view, "cancel")
            false
        }

        // A duration tracker already registered for this view is reused; only if none is found is
        // a new one created. Either way it is started here.
        val durationTrackNode = getTrackThreadModel(
            view,
            DurationTracker::class.java
        )

        (durationTrackNode
            ?: createDurationNode(view)).start()
    }


}
