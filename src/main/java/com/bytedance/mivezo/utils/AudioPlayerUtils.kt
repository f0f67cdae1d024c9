/*
 * Plays and stops sound through a MediaPlayer the caller supplies. playAsset binds a packaged
 * asset to the player, prepares it synchronously and starts it. stopPlayback halts the player only
 * while it is playing. Neither method creates, resets or releases the player, so the caller owns
 * its lifecycle.
 */
package com.bytedance.mivezo.utils

import android.media.MediaPlayer

import com.bytedance.common.utility.Logger
import com.ss.android.ugc.aweme.base.utils.ResUtils

import java.io.IOException

object AudioPlayerUtils {
    fun stopPlayback(mediaPlayer: MediaPlayer?) {
        // Any exception from isPlaying or stop is printed, not passed to the caller.
        try {
            //关闭播放
            if (mediaPlayer != null && mediaPlayer.isPlaying) {
                Logger.d(
                    "AudioPlayerUtils",
                    "打印：停止播放声音"
                )
                mediaPlayer.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playAsset(source: String, mediaPlayer: MediaPlayer?, isLooping: Boolean = false) {
        if (mediaPlayer != null) {
            val resources = ResUtils.getResources()
            val assetManager = resources.assets
            try {
                val assetFileDescriptor = assetManager.openFd(source)
                try {
                    // The offset and length limit playback to this asset's span inside the
                    // packaged file.
                    mediaPlayer.setDataSource(
                        assetFileDescriptor.fileDescriptor,
                        assetFileDescriptor.startOffset,
                        assetFileDescriptor.length
                    )
                } finally {
                    // The descriptor is closed whether or not setDataSource throws.
                    assetFileDescriptor.close()
                }
                //准备播放器
                mediaPlayer.prepare()

                //播放资源
                mediaPlayer.isLooping = isLooping
                mediaPlayer.start()

                Logger.d(
                    "AudioPlayerUtils",
                    "打印：播放声音:$source "
                )
            } catch (e: IOException) {
                // Only IOException is caught here; other exceptions from setDataSource, prepare or
                // start reach the caller.
                e.printStackTrace()
            }
        }
    }
}
