/*
 * Plays one asset-backed sound at a time through the single MediaPlayer held in mediaPlayer. play
 * first runs stop on any current player, then startPlayback opens the asset, prepares
 * synchronously and starts. On completion the player releases itself and clears the field before
 * the callback runs. stop and setMute act on the current player and do nothing when there is none.
 */
package com.bytedance.mivezo.qa_pk_impl.music.player

import android.content.res.AssetManager
import android.media.MediaPlayer
import com.ss.android.ugc.aweme.base.utils.ResUtils
import com.ss.android.ugc.aweme.utils.AppLogger
import java.io.IOException

/**
 * 播放单个音效
 */
class SoundPlayer(
  private val playerTag: String
) {
  /**
   * Null before the first play, after stop, and after a non-looping sound completes.
   */
  private var mediaPlayer: MediaPlayer? = null

  private companion object

  fun getPlayerTag() = playerTag

  fun stop() {
    releasePlayer(mediaPlayer)
    mediaPlayer = null
  }

  private fun releasePlayer(player: MediaPlayer?) {
    try {
      AppLogger.log("MusicPlayer", "[$playerTag] stop play ${player?.isPlaying}")
      player?.run {
        // Inside run, stop() resolves to MediaPlayer.stop, because the player is the innermost
        // receiver.
        if (isPlaying) stop()
      }
      player?.release()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun setMute(mute: Boolean) {
    AppLogger.log("MusicPlayer", "[$playerTag] setMute $mute")
    mediaPlayer?.setVolume(if (mute) 0f else 1f, if (mute) 0f else 1f)
  }

  fun play(
    source: String,
    shouldPlay: Boolean = true,
    loop: Boolean = false,
    onComplete: (() -> Unit)? = null
  ) {
    // When false, nothing happens and any current sound keeps playing.
    if (shouldPlay) {
      stop()
      val player = MediaPlayer()
      // Assigned before startPlayback, so a player whose setup throws IOException remains
      // reachable by stop for release.
      mediaPlayer = player
      startPlayback(player, source, loop, onComplete)
    }
  }

  private fun startPlayback(
    player: MediaPlayer,
    source: String,
    loop: Boolean,
    onComplete: (() -> Unit)?
  ) {
    val assetManager: AssetManager = ResUtils.getResources().assets
    try {
      AppLogger.log("MusicPlayer", "[$playerTag] play source $source loop $loop")
      assetManager.openFd(source).use { descriptor ->
        player.setDataSource(
          descriptor.fileDescriptor, descriptor.startOffset,
          descriptor.length
        )
      }
      player.prepare()
      player.isLooping = loop
      player.start()
      player.setVolume(1f, 1f)
      // A looping player never completes, so it stays in mediaPlayer until stop.
      player.setOnCompletionListener {
        AppLogger.log("MusicPlayer", "[${getPlayerTag()}] played complete")
        player.release()
        mediaPlayer = null
        onComplete?.invoke()
      }
    } catch (e: IOException) {
      e.printStackTrace()
    }
  }
}
