/*
 * Plays the win, draw and fail result sounds through one shared SoundPlayer tagged "result", which
 * the nested factory gets from the base class's createPlayer. Each new sound stops the previous
 * one, and pauseMusic stops and releases the player rather than pausing it.
 */
package com.bytedance.mivezo.qa_pk_impl.music

import com.bytedance.mivezo.qa_pk_impl.music.player.SoundPlayer
import com.bytedance.ultraman.utils.lazyValue

class ResultMusicPlayer : AbsMusicPlayer() {

  private val playerLazy = lazyValue(SoundPlayerFactory(this))
  override fun pauseMusic() {
    getPlayer().stop()
  }

  /**
   * While in background nothing plays and onComplete is never invoked, so a caller waiting on it
   * will not go on.
   */
  fun playWinSound(onComplete: () -> Unit) {
    if (isInBackground()) return
    getPlayer().play(source = "sound/pk_result_win.mp3", onComplete = onComplete)
  }

  fun playEvenSound(onComplete: () -> Unit) {
    if (isInBackground()) return
    getPlayer().play(source = "sound/pk_result_even.wav", onComplete = onComplete)
  }

  fun playFailSound(onComplete: () -> Unit) {
    if (isInBackground()) return
    getPlayer().play(source = "sound/pk_result_fail.mp3", onComplete = onComplete)
  }

  private fun getPlayer() = playerLazy.value

  override fun getTag(): String = "ResultMusicPlayer"

  private class SoundPlayerFactory(private val owner: ResultMusicPlayer) : () -> SoundPlayer {
    override fun invoke(): SoundPlayer = createPlayer()

    private fun createPlayer() = owner.createPlayer("result")
  }

  private companion object
}
