/*
 * Carries the chat preview settings of a live room as Gson reads them, nesting a LivePreviewGuide
 * for the title guide.
 */
package com.ss.android.ugc.aweme.feed.model.live

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills the lists with element type Any with generic JSON values (maps, lists, strings,
 * Double numbers, booleans), not typed objects. The three millisecond values stay 0 and the flag
 * stays false when their keys are absent.
 */
class LiveChatConfig : Serializable {

    /**
     * 直播间聊天室所使用的样式
     */
    @SerializedName("style")
    private var style: Int = 0

    /**
     * 直播间导览信息
     */
    @SerializedName("preview_guide")
    private var previewGuide: LivePreviewGuide?= null

    /**
     * 直播间元数据
     */
    @SerializedName("metas")
    private var metas:List<Any> ?= null

    /**
     * 直播间预览聊天消息
     */
    @SerializedName("chat_msgs")
    private var chatMsgs: List<Any>? = null

    /**
     * 直播间的强制插入类型的消息
     */
    @SerializedName("force_insertion")
    private var forceInsertion: List<Any>? = null

    /**
     * 滑动后的延迟 (毫秒)
     */
    @SerializedName("scroll_after_ms")
    private var scrollAfterMs: Long = 0L

    /**
     * 直播间多久后开始自动滚动 (毫秒)
     */
    @SerializedName("message_scroll_after_ms")
    private var messageScrollAfterMs: Long = 0L

    //直播间自动滚动的消息间隔 (毫秒)
    @SerializedName("message_scroll_interval_ms")
    private var messageScrollIntervalMs: Long = 0L

    /**
     * 是否需要实时消息
     */
    @SerializedName("need_realtime")
    private var needRealtime: Boolean = false

    /**
     * 直播间导览文案
     */
    @SerializedName("preview_intro")
    private var previewIntro: String ?= null
}
