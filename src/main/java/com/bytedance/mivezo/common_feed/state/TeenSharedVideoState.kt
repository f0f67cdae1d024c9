/*
 * Holds a read-only snapshot of one video's playback: the player, the item, the source, the
 * progress and the current frame. The player is held through a WeakReference, so the snapshot does
 * not keep it alive.
 */
package com.bytedance.mivezo.common_feed.state

import android.graphics.Bitmap
import com.bytedance.mivezo.basemodel.Aweme
import com.ss.android.ugc.aweme.simkit.api.SimPlayer
import java.lang.ref.WeakReference

data class TeenSharedVideoState(

    /**
     * 播放器WeakRef
     */
    private val playerWeakRef: WeakReference<SimPlayer>? = null,

    /**
     * 实体数据
     */
    private val aweme: Aweme? = null,

    /**
     * 资源类型
     */
    private val sourceId: String,

    /**
     * 播放状态
     */
    private val playing: Boolean,

    /**
     * 已播放时长
     */
    private val playProcessDuration: Long,

    /**
     * 视频总时长
     */
    private val duration: Long,

    /**
     * 视频播放进度百分比
     */
    private val process: Float,

    /**
     * 视频当前帧Bitmap
     */
    private val curFrame: Bitmap? = null
) {

    fun getPlayer(): SimPlayer? {
        // Gives null when no reference was passed in or when the player has already been
        // collected, so callers must handle null.
        return playerWeakRef?.get()
    }

    fun getAweme(): Aweme? {
        return aweme
    }

    fun getSourceId(): String {
        return sourceId
    }

    fun getPlayProcessDuration(): Long {
        return playProcessDuration
    }

    fun getCurFrame(): Bitmap? {
        return curFrame
    }
}
