/*
 * Player operations that DefaultPlayerController calls. The controller reaches an implementation
 * as a PlayerEventListener and RenderTarget through addListener, attachRenderTarget and
 * setRenderTarget, then sends it start, pause, source, delay, speed and seek commands.
 */
package com.bytedance.mivezo.basic_impl.quick.player

import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.simkit.api.RenderTarget
import com.ss.android.ugc.aweme.simkit.api.VideoModel2

interface PlaybackCallback {
    fun addListener(listener: PlayerEventListener)
    fun removeListener(listener: PlayerEventListener)
    fun onPause()
    fun startPlayback()
    fun pausePlayback()
    fun setSource(sourceId: String, model: VideoModel2)
    fun setAutoPlay(autoPlay: Boolean)
    fun setDelay(millis: Int)
    fun attachRenderTarget(target: RenderTarget)
    fun setVideoModel(model: VideoModel2)
    fun setRenderTarget(target: RenderTarget)
    fun setPlaybackSpeed(speed: Float)
    /**
     * Receives the value from DefaultPlayerController.seekTo unchanged.
     */
    fun seekTo(percent: Float)

    fun release()
}
