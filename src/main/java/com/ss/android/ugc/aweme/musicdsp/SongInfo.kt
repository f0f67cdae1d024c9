/*
 * Gson model of group and song ids, which are empty strings until set.
 */
package com.ss.android.ugc.aweme.musicdsp

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class SongInfo {
    @SerializedName("group_id")
    var groupId: String = ""

    @SerializedName("song_id")
    var songId: String = ""
}
