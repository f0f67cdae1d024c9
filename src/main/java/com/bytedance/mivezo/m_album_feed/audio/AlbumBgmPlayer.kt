/*
 * Shares a looping background track and a one-shot effect sound between callers; acquire creates
 * both once, play restarts them from the beginning, and release frees them only after as many
 * release calls as acquire calls.
 */
package com.bytedance.mivezo.m_album_feed.audio

import android.content.Context
import android.media.MediaPlayer
import com.bytedance.mivezo.m_album_feed.R

class AlbumBgmPlayer {

  private var loopPlayer: MediaPlayer? = null
  private var effectPlayer: MediaPlayer? = null
  private var started: Boolean = false
  private var startCount = 0
  private var releaseCount = 0

  fun acquire(context: Context) {
    startCount++
    if (started) {
      return
    }
    started = true

    loopPlayer = MediaPlayer.create(context, R.raw.bgm_album_feed)
    loopPlayer?.isLooping = true
    effectPlayer = MediaPlayer.create(context, R.raw.bgm_album_zoom)
  }

  fun play(isFromType: Boolean) {
    loopPlayer?.seekTo(0)
    loopPlayer?.start()
    if (isFromType) {
      effectPlayer?.seekTo(0)
      effectPlayer?.start()
    }
  }

  fun pause(isFromType: Boolean) {
    loopPlayer?.pause()
    if (isFromType) {
      effectPlayer?.pause()
    }
  }

  fun release() {
    releaseCount++
    if (releaseCount != startCount) {
      return
    }
    started = false
    loopPlayer?.release()
    loopPlayer = null
    effectPlayer?.release()
    effectPlayer = null
  }
}
