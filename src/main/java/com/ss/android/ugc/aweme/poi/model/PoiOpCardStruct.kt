/*
 * Holds one operation card read from JSON. It has a title, a cover image, a description, a
 * location index, a schema string and a card id, and every field is mutable.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

data class PoiOpCardStruct(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("cover")
    var cover: UrlModel? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("location_index")
    var locationIndex: Long = 0,
    @SerializedName("schema")
    var schema: String? = null,
    @SerializedName("card_id")
    var cardId: String? = null
) : Serializable
