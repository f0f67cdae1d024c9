/*
 * Event payload that carries the AlbumCard it refers to.
 */
package com.bytedance.mivezo.m_album_feed.event

import com.bytedance.mivezo.m_album_feed.cache.AlbumCard

data class AlbumAwemeInvisibleEvent(val data: AlbumCard)
