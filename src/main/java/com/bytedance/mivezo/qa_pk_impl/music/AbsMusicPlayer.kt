/*
 * Base for the PK-screen sound controllers. A subclass calls attachLifecycleOwner, which registers
 * it as a lifecycle observer so resume and pause events reach its resumeMusic and pauseMusic
 * hooks, and optionally listens to a section so that dismissal releases it. Every SoundPlayer is
 * made through createPlayer, which keeps it in a shared list. forceReleaseResource stops each
 * listed player and unregisters from the lifecycle, and it also runs on ON_DESTROY.
 */
package com.bytedance.mivezo.qa_pk_impl.music

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.mivezo.qa_pk_impl.music.player.SoundPlayer
import com.bytedance.mivezo.qa_pk_impl.section.base.AbsPKSection
import com.bytedance.mivezo.qa_pk_impl.section.base.SectionChangeListener
import com.bytedance.mivezo.qa_pk_impl.section.base.SectionState
import com.ss.android.ugc.aweme.utils.AppLogger

abstract class AbsMusicPlayer : LifecycleObserver {

    private var lifecycleOwner: LifecycleOwner? = null;
    /**
     * Every player built by createPlayer, kept so forceReleaseResource can stop them all; entries
     * are never removed from it.
     */
    private val players = mutableListOf<SoundPlayer>()


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleDestroy() {
        forceReleaseResource()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleResume() {
        resumeMusic()
    }

    // True unless the owner's lifecycle is at least RESUMED (also when no owner is attached).
    fun isInBackground(): Boolean {
        return lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) != true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifecyclePause() {
        pauseMusic()
        AppLogger.log(TAG, "[${getTag()}] doWhenPause")
    }

    open fun resumeMusic() {
    }

    open fun pauseMusic() {
    }

    /**
     * Removing the observer here means no later ON_RESUME or ON_PAUSE reaches this object, so
     * after a release only direct calls can play sound again.
     */
    fun forceReleaseResource() {
        logCurrentStatus("forceReleaseResource")
        lifecycleOwner?.lifecycle?.removeObserver(this)
        players.forEach {
            it.stop()
        }
    }

    /**
     * The tag joins both names, e.g. getTag() "CountDownMusicPlayer" plus "count down" gives
     * "CountDownMusicPlayer-count down", so log lines show which player acted.
     */
    fun createPlayer(mediaPlayerTag: String): SoundPlayer {
        return SoundPlayer(
            "${getTag()}-$mediaPlayerTag"
        ).apply {
            players.add(this)
        }
    }

    abstract fun getTag(): String

    /**
     * A null owner leaves isInBackground true, so subclasses that check it play nothing. Each call
     * adds a new section listener.
     */
    fun attachLifecycleOwner(owner: LifecycleOwner?,section:AbsPKSection ?= null) {
        this.lifecycleOwner = owner
        owner?.lifecycle?.addObserver(this)

        section?.addChangeListener(object :SectionChangeListener{
            override fun onSectionStateChanged(state: SectionState) {
                if(state == SectionState.Dismissed){
                    forceReleaseResource()
                }
            }
        })
    }

    private fun logCurrentStatus(action: String) {
        AppLogger.log(
            TAG, "[${getTag()}] $action; existing player ${players.size}"
        )
    }

    private companion object {
        private const val TAG = "AbsMusicPlayer"
    }
}
