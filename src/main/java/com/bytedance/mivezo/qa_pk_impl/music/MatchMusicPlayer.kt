/*
 * Plays a looping matchmaking background track and a one-shot "competitor matched" sound, with a
 * separate lazily created SoundPlayer for each. resumeMusic restarts the loop and pauseMusic stops
 * both players. The two play methods do nothing while isInBackground() is true.
 */
package com.bytedance.mivezo.qa_pk_impl.music

import com.bytedance.mivezo.qa_pk_impl.music.player.SoundPlayer
import com.bytedance.ultraman.utils.lazyValue

class MatchMusicPlayer:AbsMusicPlayer() {

    @get:JvmName("matchPlayerLazy")
    private val matchPlayer by lazyValue {
        createPlayer("matching bgm")
    }

    @get:JvmName("competitorPlayerLazy")
    private val competitorPlayer by lazyValue {
        createPlayer("competitor matched")
    }


    override fun resumeMusic() {
        // Unlike playMatchBgm, this does not check isInBackground() before playing.
        getMatchPlayer().play(MATCH_BGM, loop = true)
    }


    override fun pauseMusic() {
        getMatchPlayer().stop()
        getCompetitorPlayer().stop()
    }


    fun playMatchBgm(){
        if (isInBackground()){
            return
        }
        getMatchPlayer().play(MATCH_BGM, loop = true)
    }

    fun playCompetitorMatched(){
        if (isInBackground()){
            return
        }
        // This sound plays once because no loop flag is passed.
        getCompetitorPlayer().play(MATCH_COMPETITOR_MATCHED)
    }

    private fun getMatchPlayer():SoundPlayer{
        return matchPlayer
    }

    private fun getCompetitorPlayer():SoundPlayer{
        return competitorPlayer
    }

    override fun getTag(): String {
        return "MatchMusicPlayer"
    }

    private companion object {
        private const val MATCH_BGM = "sound/pk_match_bgm.mp3"
        private const val MATCH_COMPETITOR_MATCHED = "sound/pk_match_competitor_matched.mp3"
    }
}
