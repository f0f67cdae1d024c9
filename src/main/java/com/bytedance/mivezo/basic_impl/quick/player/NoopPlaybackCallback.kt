package com.bytedance.mivezo.basic_impl.quick.player

import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.simkit.api.RenderTarget
import com.ss.android.ugc.aweme.simkit.api.VideoModel2

/**
 * The playback callback used while no player is bound: it accepts every call and does nothing.
 */
class NoopPlaybackCallback : PlaybackCallback {
    override fun addListener(listener: PlayerEventListener) = Unit
    override fun removeListener(listener: PlayerEventListener) = Unit
    override fun onPause() = Unit
    override fun startPlayback() = Unit
    override fun pausePlayback() = Unit
    override fun setSource(sourceId: String, model: VideoModel2) = Unit
    override fun setAutoPlay(autoPlay: Boolean) = Unit
    override fun setDelay(millis: Int) = Unit
    override fun attachRenderTarget(target: RenderTarget) = Unit
    override fun setVideoModel(model: VideoModel2) = Unit
    override fun setRenderTarget(target: RenderTarget) = Unit
    override fun setPlaybackSpeed(speed: Float) = Unit
    override fun seekTo(percent: Float) = Unit
    override fun release() = Unit
}
