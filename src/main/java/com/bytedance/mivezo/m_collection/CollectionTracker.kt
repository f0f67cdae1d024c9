/*
 * Sends analytics events for the collection pages through TrackEventBuilder. Tab-show events are
 * reported without a node. Video and album events attach the given node object and pass
 * reportInternal a key list built from the module keys plus keys for that event.
 */
package com.bytedance.mivezo.m_collection

import com.bytedance.ultraman.basemodel.log.ModuleLogParams
import com.bytedance.ultraman.utils.track.TrackEventBuilder

object CollectionTracker {

    /**
     * Read once, when the object is first initialised, and reused by every event method; the +
     * operations below build new lists and leave this one as it is.
     */
    private val baseKeys = ModuleLogParams.getModuleKeys()

    fun trackCollectTabShow() {
        TrackEventBuilder("collect_tab_show").report()
    }

    fun trackStudyingTabShow() {
        TrackEventBuilder("sec_studying_tab_show").report()
    }

    fun trackVideoShow(trackNode: Any) {
        val keys = baseKeys + listOf("rank", "group_id")
        TrackEventBuilder("video_show").setNodeObject(trackNode).reportInternal(keys)
    }

    fun trackVideoClick(trackNode: Any) {
        val keys = baseKeys + listOf("rank", "group_id")
        TrackEventBuilder("video_click").setNodeObject(trackNode).reportInternal(keys)
    }

    fun trackAlbumClick(trackNode: Any) {
        // Channel keys are fetched again on every call, unlike baseKeys. The click event's list
        // has no root_album_title, which trackAlbumShow adds.
        val keys =
            baseKeys + ModuleLogParams.getChannelKeys() + listOf("album_title",
            "album_id",
            "knowledge_title",
            "chapter_title",
            "type",
            "rank",)
        TrackEventBuilder("album_click").setNodeObject(trackNode).reportInternal(keys)
    }

    fun trackAlbumShow(trackNode: Any) {
        val keys =
            baseKeys + ModuleLogParams.getChannelKeys() + listOf("root_album_title",
            "album_title",
            "album_id",
            "knowledge_title",
            "chapter_title",
            "type",
            "rank",)
        TrackEventBuilder("album_show").setNodeObject(trackNode).reportInternal(keys)
    }
}
