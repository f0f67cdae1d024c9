/*
 * Defines the player API that screens use: a numeric state, playback controls, and tryPlay to
 * start an item. By default tryPlay uses autoplay, a zero start offset and a background, with
 * listener management and teardown through stop, detach and release.
 */
package com.bytedance.mivezo.basic_impl.quick.player

import com.bytedance.mivezo.basemodel.Aweme
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener

interface PlayerController {

    /**
     * 当前播放器状态
     */
    val state: Int

    /**
     * 暂停/播放
     */
    fun togglePlay()

    /**
     * 播放
     */
    fun play()

    /**
     * 设置播放倍速
     */
    fun setSpeed(speed: Float)

    /**
     * 试一试播放
     */
    fun tryPlay(aweme: Aweme, autoPlay: Boolean = true, startTimeMs: Long = 0, hasBackground: Boolean = true)

    /**
     * 关闭屏常亮
     */
    fun clearKeepScreenOn()

    /**
     * 解绑各种资源
     */
    fun detach()

    fun addListener(listener: PlayerEventListener?)

    fun removeListener(listener: PlayerEventListener?)

    fun seekTo(percent: Float)

    fun stop()

    fun release()
}
