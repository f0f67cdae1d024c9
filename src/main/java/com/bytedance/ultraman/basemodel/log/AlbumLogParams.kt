/*
 * Returns one fixed list of four album log parameter names.
 */
package com.bytedance.ultraman.basemodel.log

object AlbumLogParams {
    private val albumKeys = listOf("album_id", "album_title", "album_third_tag" ,"is_in_album")

    fun getAlbumKeys(): List<String> {
        return albumKeys
    }
}
