/*
 * Immutable event payload pairing an album id with a section string.
 */
package com.bytedance.mivezo.m_album_feed.event

data class AlbumUpdateCurrentVideoEvent(val albumId: String, val section: String)
