/*
 * Gson model of a music track: string ids, title and author, four cover sizes, two audio
 * renditions, a duration and lyric data. Because the class is Serializable, Java serialization of
 * an instance also needs every non-null nested object to be serializable; MusicAudio is.
 */
package com.ss.android.ugc.aweme.music.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

class MusicInfo : Serializable {

    // id 字符串
    @SerializedName("id_str")
    private var idStr: String? = null

    // 音乐 id
    @SerializedName("music_id_str")
    private var musicIdStr: String? = null

    // 用户数量
    @SerializedName("user_count")
    private var userCount: Int = 0

    // 标题
    @SerializedName("title")
    private var title: String? = null

    // 作者名
    @SerializedName("author")
    private var author: String? = null

    // 高清封面
    @SerializedName("cover_hd")
    private var coverHd: UrlModel? = null

    // 大封面
    @SerializedName("cover_large")
    private var coverLarge: UrlModel? = null

    // 中封面
    @SerializedName("cover_medium")
    private var coverMedium: UrlModel? = null

    // 小封面
    @SerializedName("cover_thumb")
    private var coverThumb: UrlModel? = null

    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    @SerializedName("cover_dominant_color")
    private var coverDominantColor: String? = null

    /**
     * The original sound and the accompaniment each carry their own loudness, peak and play URL.
     */
    @SerializedName("original_sound_audio")
    private var originalSoundAudio: MusicAudio? = null

    @SerializedName("accompaniment_audio")
    private var accompanimentAudio: MusicAudio? = null

    @SerializedName("duration")
    private var duration: Int = 0

    // 歌词格式
    @SerializedName("lyric_type")
    private var lyricType: Int = 0

    // 歌词地址
    @SerializedName("lyric_url")
    private var lyricUrl: UrlModel? = null

    // 歌词起始位置
    @SerializedName("lyric_start")
    private var lyricStart: Int = 0

    /**
     * Stays false when the key is absent.
     */
    @SerializedName("show_author")
    private var showAuthor: Boolean = false

}
