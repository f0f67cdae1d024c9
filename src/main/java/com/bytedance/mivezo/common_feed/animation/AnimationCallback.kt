/*
 * Declares the playback controls an animation exposes: show, hide, pause, resume, cancel and mute.
 */
package com.bytedance.mivezo.common_feed.animation

interface AnimationCallback {

    fun show()

    fun hide()

    fun pause()

    fun resume()

    fun cancel()

    fun setMuted(isMuted: Boolean)
}
