/*
 * Holds two flags that ask the view to hide all anchors or the mix bar. Both default to false.
 */
package com.ss.android.ugc.aweme.feed.model.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ViewControlStruct : Serializable {
    @SerializedName("hide_all_anchor")
    private var hideAllAnchor: Boolean = false
    @SerializedName("hide_mix_bar")
    private var hideMixBar: Boolean = false
}
