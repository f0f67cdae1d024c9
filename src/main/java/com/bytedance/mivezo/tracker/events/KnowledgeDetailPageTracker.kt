/*
 * Groups five reporting methods for the knowledge detail page and the pk page, each with its own
 * event name and key list. Every method follows the same order: build a TrackEventBuilder for the
 * event, attach the node object if non-null, run the caller's block, then call reportInternal with
 * that method's keys. The methods share no state and can be called in any order.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

//题库详情页各种事件埋点
object KnowledgeDetailPageTracker {

    //题库详情页曝光
    @JvmStatic
    fun trackKnowledgeDetailPageShow(
        nodeObj: Any? = null,
        block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // This is the base list for the object: album keys plus the root album, channel and module
        // keys. It includes root_album_title, which the like, dislike and player-action lists do
        // not.
        val keyNames = listOf(
            "album_id",
            "album_title",
            "event_module",
            "previous_module",
            "root_album_id",
            "root_album_title",
            "root_channel_id",
            "root_channel_title",
            "root_module"
        )

        TrackEventBuilder("knowledge_detail_page_show").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }

    //题库详情页-视频卡片曝光
    @JvmStatic
    fun trackKnowledgeDetailPageVideoShow(
        nodeObj: Any? = null,
        block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // The base list plus group_id, knowledge_detail_page_column and knowledge_detail_page_row.
        val keyNames = listOf(
            "album_id",
            "album_title",
            "event_module",
            "group_id",
            "knowledge_detail_page_column",
            "knowledge_detail_page_row",
            "previous_module",
            "root_album_id",
            "root_album_title",
            "root_channel_id",
            "root_channel_title",
            "root_module"
        )

        TrackEventBuilder("knowledge_detail_page_video_show").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }

    //pk页曝光
    @JvmStatic
    fun trackKnowledgePkPageShow(
        nodeObj: Any? = null,
        block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // Same keys as trackKnowledgeDetailPageShow; only the event name given to the builder
        // differs.
        val keyNames = listOf(
            "album_id",
            "album_title",
            "event_module",
            "previous_module",
            "root_album_id",
            "root_album_title",
            "root_channel_id",
            "root_channel_title",
            "root_module"
        )

        TrackEventBuilder("knowledge_pk_page_show").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }

    //题库详情页操作打点
    @JvmStatic
    fun trackKnowledgeDetailPageAction(
        nodeObj: Any? = null,
        block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // The base list with "action" added first, which keeps the alphabetical order.
        val keyNames = listOf(
            "action",
            "album_id",
            "album_title",
            "event_module",
            "previous_module",
            "root_album_id",
            "root_album_title",
            "root_channel_id",
            "root_channel_title",
            "root_module"
        )

        TrackEventBuilder("knowledge_detail_page_action").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }

    //题库详情页停留时长打点
    @JvmStatic
    fun trackKnowledgeDetailPageDuration(
        nodeObj: Any? = null,
        block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // The base list plus "duration". Since the method has no duration parameter, that value
        // can only reach the builder through the block or the node object.
        val keyNames = listOf(
            "album_id",
            "album_title",
            "duration",
            "event_module",
            "previous_module",
            "root_album_id",
            "root_album_title",
            "root_channel_id",
            "root_channel_title",
            "root_module"
        )

        // reportInternal is reached only after the block returns, so an exception thrown inside
        // the block stops the report.
        TrackEventBuilder("knowledge_detail_page_duration").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }
}
