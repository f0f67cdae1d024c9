/*
 * Plays the spoken result lines (full-score win, other win, draw, fail) on its own SoundPlayer
 * tagged "result_voice". Because this is a separate player from the "result" sound player, a voice
 * line can overlap a result sound. Each call stops the voice before it, and calls made in
 * background are dropped.
 */
package com.bytedance.mivezo.qa_pk_impl.music

import com.bytedance.mivezo.qa_pk_impl.music.player.SoundPlayer
import com.bytedance.ultraman.utils.lazyValue

class ResultVoicePlayer : AbsMusicPlayer() {
  private val playerLazy = lazyValue(SoundPlayerFactory(this))

  override fun pauseMusic() {
    getPlayer().stop()
  }

  /**
   * No completion callback is passed, so callers cannot learn when a voice line ends.
   */
  fun playWinFullScoreVoice() {
    if (isInBackground()) return
    getPlayer().play(source = "sound/pk_result_win_full_score_voice.mp3")
  }

  fun playWinNotFullScoreVoice() {
    if (isInBackground()) return
    getPlayer().play(source = "sound/pk_result_win_not_full_score_voice.mp3")
  }

  fun playEvenVoice() {
    if (isInBackground()) return
    getPlayer().play(source = "sound/pk_result_even_voice.mp3")
  }

  fun playFailVoice() {
    if (isInBackground()) return
    getPlayer().play(source = "sound/pk_result_fail_voice.mp3")
  }

  private fun getPlayer() = playerLazy.value

  override fun getTag(): String = "ResultVoicePlayer"

  private class SoundPlayerFactory(private val owner: ResultVoicePlayer) : () -> SoundPlayer {
    override fun invoke(): SoundPlayer = createPlayer()

    private fun createPlayer() = owner.createPlayer("result_voice")
  }

  private companion object
}
