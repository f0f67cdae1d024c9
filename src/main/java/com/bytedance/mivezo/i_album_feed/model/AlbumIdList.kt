/*
 * Wraps a read-only list of album id strings in a single object.
 */
package com.bytedance.mivezo.i_album_feed.model

class AlbumIdList(val albumIdList: List<String>)
