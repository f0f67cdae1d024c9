/*
 * Holds an author's nickname, avatar, ids and follow status as Gson fills them from the named JSON
 * keys, and is Serializable so instances can be written out whole.
 */
package com.ss.android.ugc.aweme.feed.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

class FeedAuthor : Serializable {

    @SerializedName("nickname")
    private var nickname: String? = null

    @SerializedName("avatar")
    private var avatar: UrlModel? = null

    @SerializedName("uid")
    private var uid: String? = null

    @SerializedName("sec_uid")
    private var secUid: String? = null

    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @SerializedName("follow_status")
    private var followStatus = 0
}
