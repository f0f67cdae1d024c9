/*
 * Wraps a single integer prompt mark for an item's POI patch, which is 0 by default.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiPatchStruct(
    @SerializedName("item_patch_poi_prompt_mark")
    var poiPromptMark: Int = 0
) : Serializable
