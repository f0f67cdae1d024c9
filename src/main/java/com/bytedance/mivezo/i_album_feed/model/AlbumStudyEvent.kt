/*
 * Carries an album id, a studying flag, an optional source and optional study params.
 */
package com.bytedance.mivezo.i_album_feed.model

class AlbumStudyEvent(val albumId: String, val studying: Boolean, val source: String?, val params: AlbumStudyParams?)
