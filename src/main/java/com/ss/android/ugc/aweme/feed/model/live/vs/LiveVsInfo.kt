package com.ss.android.ugc.aweme.feed.model.live.vs

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only the JSON key "id" is bound to vsId, so the property can be renamed freely. The two type
 * flags are read separately and default to false.
 */
class LiveVsInfo : Serializable {
    /**
     * vs 直播的 id
     */
    @SerializedName("id")
    private var vsId: String? = null

    /**
     * 是否是 vs_live vs直播类型
     */
    @SerializedName("live_type_vs_live")
    private var liveTypeVsLive = false

    /**
     * 是否是 vs_premiere 类型
     */
    @SerializedName("live_type_vs_premiere")
    private var liveTypeVsPremiere = false

    /**
     * 直播中的 vs 信息
     */
    @SerializedName("episode_extra")
    private var episodeExtra: Episode? = null
}
