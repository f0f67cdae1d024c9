/*
 * Plays one countdown track and follows the lifecycle by muting rather than stopping, so pause and
 * resume only toggle mute on the same track instead of replaying it.
 */
package com.bytedance.mivezo.qa_pk_impl.music

import com.bytedance.mivezo.qa_pk_impl.music.player.SoundPlayer
import com.bytedance.ultraman.utils.lazyValue

class CountDownMusicPlayer : AbsMusicPlayer() {

    /**
     * Renames the property getter so it does not clash on the JVM with the private getBgmPlayer
     * method.
     */
    @get:JvmName("bgmPlayerLazy")
    private val bgmPlayer by lazyValue {
        createPlayer("count down")
    }

    override fun resumeMusic() {
        super.resumeMusic()
        getBgmPlayer().setMute(false)
    }

    override fun pauseMusic() {
        super.pauseMusic()
        getBgmPlayer().setMute(true)
    }

    fun playCountDown() {
        getBgmPlayer().play(COUNT_DOWN_BGM)

        // Started while not resumed, the track still plays but muted, and a later ON_RESUME
        // unmutes it.
        if (isInBackground()) {
            getBgmPlayer().setMute(true)
        }
    }

    private fun getBgmPlayer(): SoundPlayer {
        return bgmPlayer
    }

    override fun getTag(): String {
        return "CountDownMusicPlayer"
    }

    private companion object {
        private const val COUNT_DOWN_BGM = "sound/pk_count_down.mp3"
    }
}
