/*
 * Wraps one SimPlayer, registers itself as that player's event listener, and relays each callback
 * first to an optional external listener, then to the bound item and album listeners only when the
 * callback's source id matches currentAweme. The callbacks drive playState, which is mirrored into
 * SettingsState.fourthValue, and they record per-source start times, durations and track nodes for
 * view, duration and preload reporting. Control methods reach the player through activePlayer(),
 * so their player calls are skipped while it has no legacyPlayer. A seekTo or setLoop request made
 * before playback starts is held in flags and applied in onStop. Callers bind a host and
 * listeners, register each item with setCurrentAweme, then call play; clearExternalListener or
 * destroy unhooks the manager.
 */
package com.bytedance.mivezo.common_feed.quick.item

import android.annotation.SuppressLint
import android.os.SystemClock
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.bytedance.common.utility.Logger
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.common_feed.api.TeenFeedKnowledgeApi
import com.bytedance.mivezo.common_feed.track.PreloadReporter
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.util.AwemeHelper
import com.bytedance.mivezo.i_album_feed.interfaces.AlbumKnowledgeServiceProxy
import com.bytedance.mivezo.i_album_feed.model.AlbumStudyEvent
import com.bytedance.mivezo.i_settings.flags.SettingsState
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.simkit.api.RenderTarget
import com.ss.android.ugc.aweme.simkit.api.SimPlayer
import com.ss.android.ugc.aweme.simkit.api.VideoModel2
import com.ss.android.ugc.aweme.simkit.impl.SimHelper
import com.ss.android.ugc.aweme.simkit.ISimKitService
import com.ss.android.ugc.aweme.utils.EventBusHelper
import com.ss.android.ugc.aweme.video.preload.EnginePreloadHolder
import com.ss.android.ugc.aweme.video.simplayer.PlayerSourceUtils
import com.ss.android.ugc.playerkit.model.PlayError
import com.ss.android.ugc.playerkit.model.RenderInfo
import java.lang.reflect.Field

/**
 * Wraps a [SimPlayer] and forwards its events to the bound [PlayerEventListener]s.
 */
class TeenVideoPlayerManager : PlayerEventListener {

  companion object {
    private const val TAG = "TeenVideoPlayerManager2"
  }

  /**
   * The setter calls activePlayer() before and after assigning, so the listener is removed from
   * the old player and added to the new one; either step is skipped when that player has no
   * legacyPlayer.
   */
  var player: SimPlayer = ISimKitService.get().createPlayer()
    set(value) {
      activePlayer()?.removeListener(this)
      field = value
      activePlayer()?.addListener(this)
    }

  private var host: RenderTarget? = null
  private var listener: PlayerEventListener? = null
  /**
   * Receives every callback whatever its source id; while it is set, trackNodeStart, trackShow,
   * trackLeave and reportPlayDuration are all skipped.
   */
  private var externalListener: PlayerEventListener? = null

  private var released: Boolean = false
  /**
   * pendingSeek and seekPosition hold a value passed to seekTo while the state is IDLE, PREPARED
   * or ERROR, with -1 meaning none; onStop applies it only when above 0, while onStatus and onInfo
   * discard it.
   */
  private var pendingSeek: Boolean = false
  private var seekPosition: Float = -1f
  /**
   * loopPending marks loopEnabled as not yet applied; onStop pushes it to the underlying player,
   * and onStatus and onInfo clear it without applying it.
   */
  private var loopPending: Boolean = false
  private var loopEnabled: Boolean = false

  private var pauseFlag: Boolean = false

  /**
   * multiple options, check [PlayState]
   */
  var playState: Int = PlayState.IDLE
    private set
  var currentAweme: Aweme? = null
    private set

  var albumListener: PlayerEventListener? = null
    private set

  /**
   * Gates the album study status updates that follow a successful view report in onStatus.
   */
  private var preloadEnabled = false

  fun setPreloadEnabled(enabled: Boolean) {
    preloadEnabled = enabled
  }

  /**
   * The current working scene of player.
   */
  private var sceneType: Int = 0
  fun setSceneTypeCompat(sceneTypeCompat: Int) {
    sceneType = sceneTypeCompat
  }

  /**
   * All three maps are keyed by source id (the aid); start times are written in onPrepare and
   * onStop and consumed by reportPlayDuration.
   */
  private val playStartTimes = mutableMapOf<String, Long>()
  private val videoPositions = mutableMapOf<String, Int>()
  private val trackNodes = mutableMapOf<String, FrozenTrackNode>()

  /**
   * Registers with the initial player so callbacks start flowing before any setter call.
   */
  init {
    seekPosition = -1.0f
    activePlayer()?.addListener(this)
  }

  private fun logSession(prefix: String) {
    Logger.d(TAG, "$prefix: hasSession(${hasPlaySession()})")
  }

  /**
   * Every state change also updates the global flag, which is true only for PLAYING.
   */
  private fun setPlayState(state: Int) {
    playState = state
    SettingsState.fourthValue = state == PlayState.PLAYING
  }

  fun setExternalListener(listener: PlayerEventListener) {
    externalListener = listener
  }

  fun removeExternalListener() {
    externalListener = null
  }

  fun bindAlbumListener(albumListener: PlayerEventListener) {
    this.albumListener = albumListener
  }

  fun setCurrentItem(item: Aweme) {
    currentAweme = item
  }

  /**
   * Only stored here; the value reaches the player on the next onStop.
   */
  fun setLoop(loop: Boolean) {
    loopPending = true
    loopEnabled = loop
  }

  /**
   * Attaches the target without storing it in host, so play, pause and stop do not toggle
   * keepScreenOn on it.
   */
  fun setHost(targetHost: RenderTarget) {
    activePlayer()?.attachRenderTarget(targetHost)
  }

  /**
   * Leaves albumListener unchanged, whereas bindListenersAndHost replaces it, possibly with null.
   */
  fun addListenerAndHost(listener: PlayerEventListener, targetHost: RenderTarget) {
    this.listener = listener
    this.host = targetHost
    activePlayer()?.setRenderTarget(targetHost)
  }

  fun bindListenersAndHost(listener: PlayerEventListener, targetHost: RenderTarget, albumListener: PlayerEventListener?) {
    this.listener = listener
    this.albumListener = albumListener
    this.host = targetHost
    activePlayer()?.setRenderTarget(targetHost)
  }


  /**
   * Nothing is stored when aweme or its aid is null; a missing video or duration stores -1, which
   * later makes reportPlayDuration skip the percentage.
   */
  fun setCurrentAweme(aweme: Aweme?, trackNode: FrozenTrackNode) {
    aweme?.aid?.let {
      videoPositions[it] = aweme.video?.duration ?: -1
      trackNodes[it] = trackNode
    }
  }

  /**
   * setSources replaces the list for the given scene, while appendPlayList goes through
   * setPlaylist without a scene id.
   */
  fun setPlayList(sceneId: String, playList: List<VideoModel2>) {
    Logger.d("TeenVideoPlayerManager2.Preload", "setPlayList sceneId is $sceneId, size is ${playList.size}")
    activePlayer()?.setSources(sceneId, playList)
  }

  fun appendPlayList(playList: List<VideoModel2>) {
    Logger.d("TeenVideoPlayerManager2.Preload", "appendPlayList size is ${playList.size}")
    activePlayer()?.setPlaylist(playList)
  }

  /**
   * The start time is recorded for any non-null source before the id filter, so durations also
   * exist for sources other than the current one; a matching source sets PLAYING.
   */
  override fun onPrepare(s: String?) {
    logPlayEvent("onResumePlay", s)
    externalListener?.onPrepare(s)
    if (s != null) {
      playStartTimes[s] = SystemClock.elapsedRealtime()
    }

    if (!AwemeHelper.matchesId(currentAweme, s)) return

    setPlayState(PlayState.PLAYING)
    listener?.onPrepare(s)
    albumListener?.onPrepare(s)
  }

  /**
   * Only for the current item does this report preload info and then set PREPARED.
   */
  override fun onPlay(s: String?) {
    logPlayEvent("onPlayPrepare", s)
    externalListener?.onPlay(s)

    if (!AwemeHelper.matchesId(currentAweme, s)) return

    reportPreloadInfo()

    setPlayState(PlayState.PREPARED)
    listener?.onPlay(s)
  }

  /**
   * Track start fires for any source when there is no external listener; for the current item it
   * sets PLAYING and drops pending seek and loop requests.
   */
  @SuppressLint("CheckResult")
  override fun onStatus(s: String?, renderInfo: RenderInfo?) {
    logPlayEvent("onRenderFirstFrame", s, "event($renderInfo)")
    externalListener?.onStatus(s, renderInfo)

    if (s != null && externalListener == null) {
      TrackReporter.trackNodeStart(trackNodes[s])
    }

    if (!AwemeHelper.matchesId(currentAweme, s)) return

    setPlayState(PlayState.PLAYING)

    pendingSeek = false
    seekPosition = -1f
    loopPending = false

    listener?.onStatus(s, renderInfo)
    albumListener?.onStatus(s, renderInfo)

    /**
     * Reports the view and updates the album study status.
     */
    currentAweme?.let { aweme ->
      val reportType = if (sceneType == 1 || sceneType == 3 || sceneType == 6 || sceneType == 9) 1 else 2
      // Missing album, request or section ids are sent as empty strings; the request runs on the
      // io scheduler, its result is handled on the main thread, and errors go to an empty
      // consumer.
      TeenFeedKnowledgeApi.reportVideoStats(aweme.aid, aweme.albumKnowledgeBrief?.albumId ?: "", sceneType, aweme.requestId ?: "", aweme.albumKnowledgeSectionBrief?.sectionId ?: "", reportType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(object : Consumer<BaseResponse2<Any>> {
            override fun accept(t: BaseResponse2<Any>?) {
              // A null response counts as status -1, so work continues only for status 0 with
              // preloading enabled.
              if (t?.statusCode ?: -1 == 0 && preloadEnabled) {
                // Returns from accept when the video has no album id.
                val albumId = aweme.albumKnowledgeBrief?.albumId ?: return
                // When the album is being studied, reportType is 2 and sceneType is nonzero, an
                // already stored video posts an event with false, and a new one is stored and
                // posts true; in every other case the status is simply stored.
                if (AlbumKnowledgeServiceProxy.fetchVideoStudyingStatus(albumId) && reportType == 2 && sceneType != 0) {
                  AlbumKnowledgeServiceProxy.fetchAlbumVideoStatus(albumId, aweme.aid).let {
                    if (it) {
                      EventBusHelper.post(AlbumStudyEvent(albumId, false, aweme.aid, null))
                    } else {
                      AlbumKnowledgeServiceProxy.storeAlbumVideoStatus(albumId, aweme.aid)
                      EventBusHelper.post(AlbumStudyEvent(albumId, true, aweme.aid, null))
                    }
                  }
                } else {
                  AlbumKnowledgeServiceProxy.storeAlbumVideoStatus(albumId, aweme.aid)
                }
              }
            }
          }, Consumer<Throwable> { })
    }
  }

  /**
   * Progress is forwarded only while PLAYING or PAUSE, and never to the external listener.
   */
  override fun onRange(s: String?, current: Long, duration: Long) {
    if (!AwemeHelper.matchesId(currentAweme, s)) return

    if (playState == PlayState.PLAYING || playState == PlayState.PAUSE) {
      listener?.onRange(s, current, duration)
      albumListener?.onRange(s, current, duration)
    }
  }

  /**
   * Sets STOPPED, which togglePlayback and seekTo treat as resumable.
   */
  override fun onFirstFrame(s: String?) {
    logPlayEvent("onPlayStop", s)
    externalListener?.onFirstFrame(s)

    if (!AwemeHelper.matchesId(currentAweme, s)) return

    setPlayState(PlayState.STOPPED)
    listener?.onFirstFrame(s)
    albumListener?.onFirstFrame(s)
  }

  /**
   * An error sets ERROR and discards pending seek and loop requests before notifying listeners.
   */
  override fun onInfo(s: String?, error: PlayError?) {
    logPlayEvent("onPlayFailed", s, "error($error)")
    externalListener?.onInfo(s, error)

    if (!AwemeHelper.matchesId(currentAweme, s)) return

    setPlayState(PlayState.ERROR)

    pendingSeek = false
    seekPosition = -1f
    loopPending = false

    listener?.onInfo(s, error)
    albumListener?.onInfo(s, error)
  }

  override fun onSpeedChanged(s: String?, old: Int, new: Float) {
    if (!AwemeHelper.matchesId(currentAweme, s)) return
    listener?.onSpeedChanged(s, old, new)
    albumListener?.onSpeedChanged(s, old, new)
  }

  /**
   * Leaves playState unchanged; the time limit service is asked to lock only when thirdFlag holds
   * true.
   */
  override fun onFinish(s: String?) {
    logPlayEvent("onPlayCompleted", s)
    externalListener?.onFinish(s)

    if (!AwemeHelper.matchesId(currentAweme, s)) return

    listener?.onFinish(s)
    albumListener?.onFinish(s)
    if (SettingsState.thirdFlag.value == true) {
      TimeLimitServiceProxy.handleShouldLock()
    }
  }

  /**
   * trackShow runs for any non-null source, not only the current one, unless an external listener
   * is set.
   */
  override fun onRelease(s: String?) {
    logPlayEvent("onPlayCompletedFirstTime", s)
    externalListener?.onRelease(s)

    if (s != null && externalListener == null) {
      TrackReporter.trackShow(trackNodes[s])
    }

    if (!AwemeHelper.matchesId(currentAweme, s)) return

    listener?.onRelease(s)
    albumListener?.onRelease(s)
  }

  override fun onPause(s: String?) {
    logPlayEvent("onPausePlay", s)
    externalListener?.onPause(s)

    // reportPlayDuration removes the stored start time, so a second pause with no onStop in
    // between reports nothing.
    if (!AwemeHelper.matchesId(currentAweme, s)) return

    if (s != null) {
      if (released) {
        if (!pauseFlag) {
          pauseFlag = true
        }
      } else {
        pauseFlag = true
      }
      reportPlayDuration(s)
    }

    if (SettingsState.thirdFlag.value == true) {
      TimeLimitServiceProxy.handleShouldLock()
    }

    setPlayState(PlayState.PAUSE)
    listener?.onPause(s)
    albumListener?.onPause(s)
  }

  /**
   * Restarts the duration clock for any source, then for the current item sets PLAYING, notifies
   * listeners and runs the time-limit checks.
   */
  override fun onStop(s: String?) {
    logPlayEvent("onPlaying", s)
    externalListener?.onStop(s)
    if (s != null) {
      playStartTimes[s] = SystemClock.elapsedRealtime()
    }

    if (!AwemeHelper.matchesId(currentAweme, s)) return

    setPlayState(PlayState.PLAYING)

    listener?.onStop(s)
    albumListener?.onStop(s)

    if (SettingsState.thirdFlag.value == true) {
      TimeLimitServiceProxy.handleShouldLock()
    }
    TimeLimitServiceProxy.checkLockStatus(1)

    // For example, seekTo(0.5f) while IDLE stores 0.5; the next matching onStop calls
    // setVolume(0.5f) and resets the value to -1.
    if (pendingSeek) {
      if (seekPosition > 0) {
        logSession("seek")
        activePlayer()?.setVolume(seekPosition)
      }
      pendingSeek = false
      seekPosition = -1f
    }
    if (loopPending) {
      logSession("setLoop")
      activePlayer()?.videoInfo?.player?.setLooping(loopEnabled)
      loopPending = false
    }
  }

  fun setMute(mute: Boolean) {
    activePlayer()?.videoInfo?.player?.setMute(mute)
  }

  /**
   * Sends a leave event for the source's track node unless an external listener is set.
   */
  fun onSourceCancel(sourceId: String) {
    if (externalListener == null) {
      TrackReporter.trackLeave(trackNodes[sourceId])
    }
  }

  override fun onFlagChanged(s: String?, flag: Boolean) {
    if (!AwemeHelper.matchesId(currentAweme, s)) return

    listener?.onFlagChanged(s, flag)
    albumListener?.onFlagChanged(s, flag)
  }

  // Returns the player only while its underlying player instance exists.
  private fun activePlayer(): SimPlayer? {
    return if (player.legacyPlayer != null) player else null
  }

  /**
   * currentAweme is set first so that callbacks for the new source pass the id filter; position is
   * truncated to Int.
   */
  fun play(item: Aweme, position: Long = 0, invokeFrom: String? = null, startPositionForce: Boolean = false) {
    currentAweme = item

    host?.container?.keepScreenOn = true

    /**
     * figure src trace
     */
    val subTag: String = invokeFrom ?: trackNodes[item.aid]?.trackParams?.get("previous_module", "") ?: ""
    val request = item.toRequest(mapOf("subTag" to subTag), position.toInt(), startPositionForce)

    activePlayer()?.progress?.seekTo(300)

    activePlayer()?.setDataSource(request)

    Logger.d(TAG, "play, item is $item and player is $player")
  }

  /**
   * playState becomes PLAYING at once, without waiting for a player callback.
   */
  fun resume() {
    host?.container?.keepScreenOn = true

    activePlayer()?.play()
    activePlayer()?.progress?.seekTo(300)

    setPlayState(PlayState.PLAYING)
    logSession("resume")
  }

  /**
   * keepScreenOn is cleared even when the call returns early because the state is already PAUSE.
   */
  fun pause() {
    host?.container?.keepScreenOn = false
    if (playState == PlayState.PAUSE) return
    activePlayer()?.pause()
    activePlayer()?.progress?.close()
    pauseFlag = false

    setPlayState(PlayState.PAUSE)
    logSession("pause")
  }

  /**
   * IDLE, PREPARED and ERROR fall through with no action.
   */
  fun togglePlayback() {
    when (playState) {
      PlayState.PAUSE     -> resume()
      PlayState.PLAYING   -> pause()
      PlayState.STOPPED   -> resume()
    }
  }

  /**
   * Leaves playState unchanged; a later onFirstFrame or other callback updates it.
   */
  fun stop() {
    host?.container?.keepScreenOn = false
    activePlayer()?.stop()
  }

  /**
   * Keeps the external listener and the player registration, so events still reach
   * externalListener.
   */
  fun detachHost() {
    albumListener = null
    listener = null
    host?.container?.keepScreenOn = false
    host = null
  }

  /**
   * Also unregisters from the player, so no further callbacks arrive until the player setter adds
   * this again.
   */
  fun clearExternalListener() {
    externalListener = null
    released = true
    listener = null
    albumListener = null
    host?.container?.keepScreenOn = false
    host = null
    activePlayer()?.removeListener(this)
  }

  /**
   * Both getters return 0 when there is no active player or no progress.
   */
  fun getDuration() : Long {
    return activePlayer()?.progress?.duration ?: 0
  }

  fun getCurrentPosition() : Long {
    return activePlayer()?.progress?.position ?: 0
  }

  fun releasePlayer() {
    activePlayer()?.release()
  }

  /**
   * Reads the player's playable flag rather than playState.
   */
  fun isPlaying() : Boolean {
    return activePlayer()?.playable?.isPlayable ?: false
  }

  /**
   * PAUSE and PLAYING apply the value at once, STOPPED resumes first, and any other state defers
   * it to onStop.
   */
  fun seekTo(volume: Float) {
    when (playState) {
      PlayState.PAUSE, PlayState.PLAYING -> {
        logSession("seek")
        activePlayer()?.setVolume(volume)
      }
      PlayState.STOPPED -> {
        resume()
        activePlayer()?.setVolume(volume)
      }
      else -> {
        pendingSeek = true
        seekPosition = volume
      }
    }
  }

  fun getPlayUrl(): String {
    return activePlayer()?.videoInfo?.bitrateSource?.url ?: ""
  }

  /**
   * Reads the declared mCurrentPlaySession field through reflection on the direct superclass of
   * the underlying player; a missing field or any exception gives false.
   */
  private fun hasPlaySession(): Boolean {
    try {
      val sourceClass = activePlayer()?.videoInfo?.player
      var currentPlaySessionValue: Any? = null
      sourceClass?.run {
        val clazz: Class<*>? = this.javaClass.superclass
        var currentPlaySession: Field? = null
        clazz?.run {
          currentPlaySession = getDeclaredField("mCurrentPlaySession")
        }
        currentPlaySession?.isAccessible = true
        currentPlaySessionValue = currentPlaySession?.get(sourceClass)
      }
      return currentPlaySessionValue != null
    } catch (exception: Exception) {
      return false
    }
  }

  /**
   * Calls hasPlaySession on every logged event.
   */
  private fun logPlayEvent(playEventName: String, sourceId: String?, extra: String? = null) {
    Logger.d(TAG, "$playEventName: curAid(${currentAweme?.aid}) curVideoId(${currentAweme?.video?.vid})" +
        " sourceId($sourceId) hasSession(${hasPlaySession()}) and extra is $extra")
  }

  /**
   * Gives milliseconds since the last recorded start, or null when the id is null or its start
   * time was already consumed.
   */
  fun getPlayedDuration(sourceId: String?): Long? {
    return sourceId?.let { playStartTimes[it] }?.let { SystemClock.elapsedRealtime() - it }
  }

  /**
   * The start time is removed before the track node lookup, so it is consumed even when no node
   * exists.
   */
  fun reportPlayDuration(sourceId: String, isCompleted: Boolean = false) {
    if (externalListener != null) return
    val startTime = playStartTimes[sourceId] ?: return
    playStartTimes.remove(sourceId)
    val trackNode = trackNodes[sourceId] ?: return

    trackNode.trackParams.put("duration", SystemClock.elapsedRealtime() - startTime)

    // A completed play reports "1.00"; otherwise position over duration to two decimals, e.g. 4500
    // of 18000 gives "0.25". The percentage is skipped when the stored value is -1 or absent, or
    // when duration is 0 and the play is not completed.
    videoPositions[sourceId]?.takeIf { it != -1 }?.also {
      val duration = getDuration()
      if (isCompleted || duration > 0) {
        val progress = if (isCompleted) "1.00" else String.format("%.2f", getCurrentPosition().toFloat() / duration)
        trackNode.trackParams.put("percentage", progress)
      }
    }

    TrackReporter.trackNodeBlock(trackNode, listOf("duration", "percentage"))
  }

  /**
   * Builds a request for the current item with empty params to look up its cached bitrate source.
   */
  private fun reportPreloadInfo() {
    val urlModel = PlayerSourceUtils.toBitrateSource(
        SimHelper.toSimConfig(
            if (currentAweme != null) currentAweme!!.toRequest(emptyMap(), 0, false) else null
        )
    )

    // Sizes use integer division into KB, e.g. 5000 bytes gives 4.
    val cacheSize = EnginePreloadHolder.getEngine().getCacheSize(urlModel) / 1024
    val videoSize = EnginePreloadHolder.getEngine().getVideoSize(urlModel) / 1024

    // The event is 1 unless sceneType is 1, 3 or 6; unlike onStatus, 9 counts as 1 here.
    val reportPreloadEvent = if (sceneType != 1 && sceneType != 3 && sceneType != 6) 1 else 0

    PreloadReporter.reportPreload(trackNodes[currentAweme?.aid], reportPreloadEvent, cacheSize, currentAweme?.video?.playAddr?.uri, urlModel.extraInfo)
    Logger.d("TeenVideoPlayerManager2.Preload", "preload info cacheSize=${cacheSize}KB, " + "videoSize=${videoSize}KB")
  }

  /**
   * Values held by playState, which is written only through setPlayState.
   */
  object PlayState {
    const val IDLE = 0
    const val PREPARED = 1
    const val PLAYING = 2
    const val PAUSE = 3
    const val ERROR = 4
    const val STOPPED = 5
  }

  /**
   * Only unregisters; the player itself is released by releasePlayer.
   */
  fun destroy() {
    activePlayer()?.removeListener(this)
  }
}
