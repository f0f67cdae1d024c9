/*
 * Holds live state as Gson reads it: a server-defined status code, the anchor as a LiveUser,
 * notify icon images and preview text.
 */
package com.ss.android.ugc.aweme.feed.model.live

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.feed.model.live.vs.LiveUser
import java.io.Serializable

/**
 * JSON object keys are strings, so Gson converts each live_notify_light key to an Int, and a key
 * that is not an integer fails the parse.
 */
class LiveStatusInfo : Serializable {


    //直播状态，服务端定义其值

    @SerializedName("live_status")
    private var liveStatus: Int = 0

    /**
     * 直播主播信息
     */
    @SerializedName("live_user")
    private var liveUser: LiveUser? = null

    /**
     * 直播引导头像曝光区提醒icon
     */
    @SerializedName("live_notify_light")
    private var liveNotifyLight: Map<Int, ImageModel>? = null

    /**
     * 直播描述文案内容
     */
    @SerializedName("preview_text")
    private var previewText: String? = null
}
