/*
 * Loops an answer background track once the user has answered, using two flags so the track starts
 * only while resumed and is not started twice. Pause stops it and clears bgmStarted so the next
 * resume can restart it.
 */
package com.bytedance.mivezo.qa_pk_impl.music

import com.bytedance.mivezo.qa_pk_impl.music.player.SoundPlayer
import com.bytedance.ultraman.utils.lazyValue

class PKProcessMusicPlayer :AbsMusicPlayer(){

    @get:JvmName("bgmPlayerLazy")
    private val bgmPlayer by lazyValue {
        createPlayer("pk process bgm")
    }

    /**
     * bgmStarted blocks a second play call while the loop runs. answered stays true for the life
     * of this object, so every resume after the first answer restarts the track.
     */
    private var bgmStarted = false
    private var answered = false

    override fun pauseMusic() {
        super.pauseMusic()
        bgmStarted = false
        getBgmPlayer().stop()
    }

    override fun resumeMusic() {
        super.resumeMusic()

        if(answered && !bgmStarted && !isInBackground()){
            bgmStarted = true
            getBgmPlayer().play(ANSWER_BGM, loop = true)
        }
    }

    /**
     * If called in background, only the flag is set, and resumeMusic starts the track later.
     */
    fun markAnswered(){
        answered = true

        if(!bgmStarted && !isInBackground()){
            bgmStarted = true
            getBgmPlayer().play(ANSWER_BGM, loop = true)
        }

    }


    private fun getBgmPlayer():SoundPlayer{
        return bgmPlayer
    }

    override fun getTag(): String {
        return  "PKProcessMusicPlayer"
    }

    private companion object {
        private const val ANSWER_BGM = "sound/pk_answer_bgm.mp3"
    }
}
