/*
 * Describes the guide shown with a live room title: an icon image, a tip text and a numeric type
 * that its initializer makes a Long defaulting to 0.
 */
package com.ss.android.ugc.aweme.feed.model.live

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LivePreviewGuide : Serializable {
    /**
     * 直播间标题显示引导 Icon
     */
    @SerializedName("icon")
    private var icon: ImageModel? = null

    /**
     * 直播间标题显示引导文案
     */
    @SerializedName("tip")
    private var tip: String? = null

    /**
     * 直播间标题显示引导类型
     */
    @SerializedName("type")
    private var type = 0L

}
