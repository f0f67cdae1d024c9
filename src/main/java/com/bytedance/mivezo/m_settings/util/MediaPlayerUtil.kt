/*
 * Plays sounds from the app's assets on two independent MediaPlayer slots, primary and secondary.
 * play releases whatever the chosen slot holds and creates a fresh player. playAsset then opens
 * the asset, prepares it synchronously and starts it. When playback completes, the player releases
 * itself and clears its slot before the optional callback runs. stopPlayback releases one slot or
 * both.
 */
package com.bytedance.mivezo.m_settings.util

import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.media.MediaPlayer

import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.base.utils.ResUtils

import java.io.IOException

object MediaPlayerUtil {

    var patchRedirect: ChangeQuickRedirect? = null
    // 主播放器
    private var primaryPlayer: MediaPlayer? = null

    // 第二播放器
    private var secondaryPlayer: MediaPlayer? = null

    // 停止播放并释放资源
    private fun releasePlayer(player: MediaPlayer?) {
        // Stops only while playing, then always releases. Any exception, such as one from calling
        // isPlaying on a player that has already been released, is logged and swallowed.
        if (PatchProxy.proxy(arrayOf(player), this, patchRedirect, false, 8391).isSupported) {
            return
        }
        try {
            if (player != null) {
                if (player.isPlaying) {
                    Logger.d("MediaPlayerUtil", "打印：停止播放声音")
                    player.stop()
                }
                player.release()
            }
        } catch (e: Exception) {
            Logger.d("MediaPlayerUtil", "打印：e: $e")
        }

    }

    // 停止播放，stopAll 为 true 时释放两个播放器
     fun stopPlayback(stopAll: Boolean = true, secondary: Boolean = false) {
        if (PatchProxy.proxy(arrayOf(stopAll, secondary), this, patchRedirect, false, 8394).isSupported) {
            return
        }
        // With the default stopAll = true, both slots are released. With stopAll false, secondary
        // picks the single slot to release. Each slot is set to null afterwards, so later calls
        // skip it.
        if (stopAll) {
            releasePlayer(primaryPlayer)
            primaryPlayer = null

            releasePlayer(secondaryPlayer)
            secondaryPlayer = null
        } else {
            if (secondary) {
                releasePlayer(secondaryPlayer)
                secondaryPlayer = null
            } else {
                releasePlayer(primaryPlayer)
                primaryPlayer = null
            }
        }
    }

    // 播放 assets 中的声音
    private fun playAsset(player: MediaPlayer, source: String, isSecondary: Boolean, looping: Boolean, onComplete: (() -> Unit)?) {
        if (PatchProxy.proxy(arrayOf(player, source, isSecondary, looping, onComplete), this, patchRedirect, false, 8392).isSupported) {
            return
        }
        val resources: Resources = ResUtils.getResources()
        val assetManager: AssetManager = resources.assets
        try {
            // openFd works only for assets stored uncompressed. An IOException from here, from
            // setDataSource or from prepare is caught and logged, leaving the new, unstarted
            // player in its slot.
            val fileDescriptor: AssetFileDescriptor = assetManager.openFd(source)

            try {
                player.setDataSource(fileDescriptor.fileDescriptor, fileDescriptor.startOffset, fileDescriptor.length)
            } finally {
                // Closing right after setDataSource is fine, because the player does not depend on
                // the caller's descriptor once that call returns.
                fileDescriptor.close()
            }
            // Blocks the calling thread until the asset is ready to play.
            player.prepare()
            player.isLooping = looping
            player.start()

            Logger.d("MediaPlayerUtil", "打印：播放声音:" + source + " ")

            // With looping true, playback never completes, so this release and slot reset do not
            // happen and only stopPlayback frees the player.
            player.setOnCompletionListener {
                player.release()
                if (!isSecondary) {
                    primaryPlayer = null
                } else {
                    secondaryPlayer = null
                }
                onComplete?.invoke()
            }

        } catch (e: IOException) {
            Logger.d("MediaPlayerUtil", "打印：e: $e")
        }
    }

    // 播放音频
    fun play(source: String, shouldPlay: Boolean = true, isSecondary: Boolean = false, looping: Boolean = false, onComplete: (() -> Unit)? = null) {
        if (PatchProxy.proxy(arrayOf(source, shouldPlay, isSecondary, looping, onComplete), this, patchRedirect, false, 8388).isSupported) {
            return
        }
        Logger.d("MediaPlayerUtil", "打印：准备播放声音: $source")

        // With shouldPlay false, only the log runs. Otherwise just the chosen slot is released
        // first, so a primary and a secondary sound can play at the same time.
        if (shouldPlay) {
            stopPlayback(false, isSecondary)

            if (isSecondary) {
                secondaryPlayer = MediaPlayer()
                secondaryPlayer?.let {
                    playAsset(it, source, isSecondary, looping, onComplete)
                }
            } else {
                primaryPlayer = MediaPlayer()
                primaryPlayer?.let {
                    playAsset(it, source, isSecondary, looping, onComplete)
                }
            }
        }

    }
}
