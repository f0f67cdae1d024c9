/*
 * Adds nullable playback fields to VideoUrlModel. Every setter is private, and only position is
 * non-null, with a default of 0.
 */
package com.ss.android.ugc.playerkit.simapicommon.caption

class PlaybackParams : VideoUrlModel() {

    var bitrate: Int? = null
        private set
    var gain: Float? = null
        private set
    var pitch: Float? = null
        private set
    var channelCount: Int? = null
        private set
    var duration: Long? = null
        private set
    var position: Long = 0
        private set
}
