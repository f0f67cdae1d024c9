/*
 * Wraps one MediaPlayer for a hint sound; restart and pause do nothing until prepare has run, and
 * after release prepare must run again.
 */
package com.bytedance.mivezo.m_album_feed.audio

import android.content.Context
import android.media.MediaPlayer
import com.bytedance.mivezo.m_album_feed.R

class SingleAudioPlayer {

  private var player: MediaPlayer? = null

  fun prepare(context: Context) {
    player = MediaPlayer.create(context, R.raw.bgm_album_hint)
  }

  fun restart() {
    player?.seekTo(0)
    player?.start()
  }

  fun pause() {
    player?.pause()
  }

  fun release() {
    player?.release()
    player = null
  }
}
