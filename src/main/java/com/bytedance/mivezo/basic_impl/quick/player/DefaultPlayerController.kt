/*
 * Drives one video at a time through a PlaybackCallback and relays the player events it gets back
 * to its own registered listeners. tryPlay stores the current Aweme and configures the callback.
 * Player events then set a small integer state (idle, prepared, playing, paused, error) and are
 * passed on to listeners, several only when their source id matches the current item. play, pause,
 * stop and togglePlay send commands down to the callback and set the state directly without
 * waiting for an event. A speed set before playback is kept and reapplied on a later onFlag event.
 */
package com.bytedance.mivezo.basic_impl.quick.player

import android.widget.FrameLayout
import com.bytedance.common.utility.Logger
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basic_impl.utils.matchesAwemeId
import com.bytedance.mivezo.basic_impl.layout.TakeDownUtils
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.simkit.api.RenderTarget
import com.ss.android.ugc.playerkit.model.PlayError
import com.ss.android.ugc.playerkit.model.RenderInfo

class DefaultPlayerController(
  private val rootView: FrameLayout,
  private val callback: PlaybackCallback?
) : BaseVideoPlayer(), PlayerController, RenderTarget {

  /**
   * Downstream listeners: addListener keeps out null and duplicate entries, and every loop
   * notifies them in registration order.
   */
  private val listeners: MutableList<PlayerEventListener> = ArrayList(2)

  override fun getContainer(): FrameLayout = rootView

  private var playState: Int = STATE_IDLE

  override val state: Int
    get() = playState

  /**
   * Speed passed to setSpeed while not yet playing; -1 means none is saved, and onFlag only
   * reapplies values above zero.
   */
  private var savedSpeed: Float = -1F

  /**
   * Set by onSpeedChanged before playing; cleared by onFlag, onStatus, onInfo and tryPlay.
   */
  private var speedPending: Boolean = false

  private var aweme: Aweme? = null

  private var screenOnRequested = false

  init {
    // Attaches this as render target at construction; tryPlay also calls setRenderTarget on every
    // play request.
    callback?.attachRenderTarget(this)
  }

  override fun onFirstFrame(sourceId: String?) {
    log("onPlayStop: curId(${aweme?.aid}) sourceId($sourceId)")
    setState(STATE_IDLE)
    for (listener in listeners) {
      listener.onFirstFrame(sourceId)
    }
  }

  override fun onSpeedChanged(sourceId: String?, track: Int, speed: Float) {
    // A speed change reported before playback starts marks the saved speed for reapplication in
    // onFlag.
    if (playState < STATE_PLAYING) {
      speedPending = true
    }
    for (listener in listeners) {
      listener.onSpeedChanged(sourceId, track, speed)
    }
  }

  override fun onRange(sourceId: String?, start: Long, end: Long) {
    // Events whose source doesn't match the current Aweme, as judged by matchesAwemeId, are
    // dropped without a state change.
    if (!aweme.matchesAwemeId(sourceId)) return
    when (playState) {
      STATE_PLAYING, STATE_PAUSED -> {
        for (listener in listeners) {
          listener.onRange(sourceId, start, end)
        }
      }
    }
  }

  override fun onStatus(sourceId: String, renderInfo: RenderInfo?) {
    log("onRenderFirstFrame: curId(${aweme?.aid}) sourceId(${renderInfo?.sourceId})")
    setState(STATE_PLAYING)
    speedPending = false
    for (listener in listeners) {
      listener.onStatus(sourceId, renderInfo)
    }
  }

  override fun tryPlay(aweme: Aweme, autoPlay: Boolean, startTimeMs: Long, hasBackground: Boolean) {
    // Taken-down items and items without video only show a toast, leaving the previous item, state
    // and callback setup as they were.
    if (TakeDownUtils.isTakenDown(aweme) || aweme.video == null) {
      ToastHelper.showToast(TakeDownUtils.getTakeDownText(aweme, 2131820601))
      return
    }

    Logger.i("player", "TeenVideoPlayerManager tryPlay player isNull = ${callback == null}")

    // Resets the speed bookkeeping so a speed saved for the previous item is not applied to this
    // one.
    this.aweme = aweme
    screenOnRequested = true
    speedPending = false
    savedSpeed = -1F
    rootView.keepScreenOn = true

    callback?.setAutoPlay(autoPlay)
    callback?.addListener(this)
    callback?.setRenderTarget(this)
    val model = aweme.toRequest(mapOf(), startTimeMs.toInt())

    callback?.setSource("", model)
    callback?.setDelay(300)
    Logger.i("player", "TeenVideoPlayerManager tryPlay startTimeMs  = $startTimeMs request = ${model.sources}")
    // The model reaches the callback last, after auto-play, listener, render target, source and
    // delay are set.
    callback?.setVideoModel(model)
  }

  override fun addListener(listener: PlayerEventListener?) {
    if (listener != null && listener !in listeners) {
      listeners.add(listener)
    }
  }

  override fun removeListener(listener: PlayerEventListener?) {
    if (listener == null) return
    val i = listeners.indexOf(listener)
    if (i >= 0) listeners.removeAt(i)
  }

  override fun onFlag(sourceId: String?, buffering: Boolean) {
    log("onBuffering curId(${aweme?.aid}) start($buffering)")
    // Worked example: setSpeed(1.5F) while PREPARED saves 1.5, then onSpeedChanged before playing
    // sets the flag, and this event calls setSpeed(1.5F) again before resetting both fields to
    // none.
    if (speedPending) {
      if (savedSpeed > 0) {
        setSpeed(savedSpeed)
      }
      speedPending = false
      savedSpeed = -1F
    }
    for (listener in listeners) {
      listener.onFlag(sourceId, buffering)
    }
  }

  override fun onFlagChanged(sourceId: String, flag: Boolean) {
    for (listener in listeners) {
      listener.onFlagChanged(sourceId, flag)
    }
  }

  override fun onBuffer(sourceId: String?, duration: Long, percent: Int) {
    for (listener in listeners) {
      listener.onBuffer(sourceId, duration, percent)
    }
  }

  override fun onInfo(sourceId: String?, playError: PlayError?) {
    log("onPlayFailed curId(${aweme?.aid}) sourceId($sourceId) error($playError)")
    setState(STATE_ERROR)
    speedPending = false
    for (listener in listeners) {
      listener.onInfo(sourceId, playError)
    }
  }

  override fun onPause(sourceId: String?) {
    log("onPausePlay: curId(${aweme?.aid}) sourceId($sourceId)")
    if (!aweme.matchesAwemeId(sourceId)) {
      return
    }
    setState(STATE_PAUSED)
    for (listener in listeners) {
      listener.onPause(sourceId)
    }
  }

  override fun onRelease(sourceId: String?) {
    log("onPlayCompletedFirstTime: curId(${aweme?.aid}) sourceId($sourceId)")
    if (!aweme.matchesAwemeId(sourceId)) {
      log("onPlayCompletedFirstTime return")
      return
    }
    for (listener in listeners) {
      listener.onRelease(sourceId)
    }
  }

  override fun onFinish(sourceId: String?) {
    log("onPlayCompleted curId(${aweme?.aid}) sourceId($sourceId)")
    if (!aweme.matchesAwemeId(sourceId)) {
      log("onPlayCompleted return")
      return
    }
    for (listener in listeners) {
      listener.onFinish(sourceId)
    }
  }

  override fun onStop(sourceId: String?) {
    log("onPlaying: curId(${aweme?.aid}) sourceId($sourceId)")
    Logger.i("player", "onPlaying")
    setState(STATE_PLAYING)
    for (listener in listeners) {
      listener.onStop(sourceId)
    }
  }

  override fun onVolumeChanged(volume: Float) {
    when (playState) {
      STATE_PLAYING, STATE_PAUSED -> {
        for (listener in listeners) {
          listener.onVolumeChanged(volume)
        }
      }
    }
  }

  override fun onPlay(sourceId: String?) {
    log("onPlayPrepare: curId(${aweme?.aid}) sourceId($sourceId)")
    if (!aweme.matchesAwemeId(sourceId)) {
      log("onPreparePlay return")
      return
    }
    setState(STATE_PREPARED)
    for (listener in listeners) {
      listener.onPlay(sourceId)
    }
  }

  override fun onPrepare(sourceId: String?) {
    log("onResumePlay: curId(${aweme?.aid}) sourceId($sourceId)")
    if (!aweme.matchesAwemeId(sourceId)) return
    setState(STATE_PLAYING)
    for (listener in listeners) {
      listener.onPrepare(sourceId)
    }
  }

  override fun togglePlay() {
    // Only PAUSED and PLAYING toggle; in IDLE, PREPARED or ERROR the call does nothing.
    when (playState) {
      STATE_PAUSED -> play()
      STATE_PLAYING -> pause()
    }
  }

  /**
   * Every callback call in this class uses ?., so with a null callback only the local state and
   * keepScreenOn change.
   */
  override fun play() {
    rootView.keepScreenOn = true
    callback?.startPlayback()
    callback?.setDelay(300)
    // The state becomes PLAYING at once rather than on a player event, so togglePlay and setSpeed
    // see the new state right away.
    setState(STATE_PLAYING)
  }

  fun pause() {
    rootView.keepScreenOn = false
    callback?.onPause()
    callback?.pausePlayback()
    // Calls callback.onPause before pausePlayback; stop skips onPause and returns to IDLE instead.
    setState(STATE_PAUSED)
  }

  override fun setSpeed(speed: Float) {
    callback?.setPlaybackSpeed(speed)
    // Remember the speed until playback has started so it can be reapplied later
    if (playState < STATE_PLAYING) {
      savedSpeed = speed
    }
  }

  override fun seekTo(percent: Float) {
    callback?.seekTo(percent)
  }

  override fun stop() {
    rootView.keepScreenOn = false
    callback?.pausePlayback()
    setState(STATE_IDLE)
  }

  override fun release() {
    // Unregisters from the callback, then forgets the current item; the controller's own listeners
    // and state are kept.
    detach()
    aweme = null
  }

  override fun clearKeepScreenOn() {
    rootView.keepScreenOn = false
    screenOnRequested = false
  }

  override fun detach() {
    callback?.removeListener(this)
  }

  private fun setState(state: Int) {
    playState = state
  }

  private fun log(msg: String?) {
    Logger.i("player", msg)
  }

  companion object {
    /**
     * The order of these values matters: the `< STATE_PLAYING` checks treat only 0 and 1 as not
     * yet playing.
     */
    private const val STATE_IDLE = 0
    private const val STATE_PREPARED = 1
    private const val STATE_PLAYING = 2
    private const val STATE_PAUSED = 3
    private const val STATE_ERROR = 4
  }
}
