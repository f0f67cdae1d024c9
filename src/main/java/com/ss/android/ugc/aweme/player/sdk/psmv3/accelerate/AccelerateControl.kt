/*
 * Decides whether a play request can reuse a session that was set up ahead of time, and does that
 * setup on the session's own thread. A pre-render request moves a one-way state counter forward
 * and posts a message to PreRenderHandler, whose looper runs the pre-create and pre-render steps.
 * A later play call takes the same sessionLock, marks the handler cancelled so queued steps stop,
 * and hands back the session only if it is pre-rendered for the same source or at least
 * pre-created. In every other case it releases the session and reports the miss. The controller
 * and the handler share sessionLock, and the handler's cancelled and released flags, so that no
 * step runs while play is deciding.
 */
package com.ss.android.ugc.aweme.player.sdk.psmv3.accelerate

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.ss.android.ugc.aweme.player.sdk.PlayerLogger
import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener
import com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener
import com.ss.android.ugc.aweme.player.sdk.api.Player2
import com.ss.android.ugc.aweme.player.sdk.api.PlayerPool
import com.ss.android.ugc.aweme.player.sdk.model.PreRenderData
import com.ss.android.ugc.aweme.player.sdk.psmv3.PlayLog
import com.ss.android.ugc.aweme.player.sdk.psmv3.PlaySessionUtils
import com.ss.android.ugc.aweme.player.sdk.psmv3.accelerate.contract.AccelerateContract
import com.ss.android.ugc.aweme.player.sdk.psmv3.accelerate.result.PlayResult
import com.ss.android.ugc.aweme.player.sdk.psmv3.accelerate.result.playResult
import com.ss.android.ugc.aweme.player.sdk.psmv3.manager.PlaySessionManager
import com.ss.android.ugc.aweme.player.sdk.psmv3.session.PlaySession
import com.ss.android.ugc.aweme.player.sdk.psmv3.session.PlaySessionResult
import com.ss.android.ugc.playerkit.exp.PlayerExperiment
import com.ss.android.ugc.playerkit.model.PlayItem
import com.ss.android.ugc.playerkit.model.PlayerEnums

class AccelerateControl(private val playerType: PlayerEnums.PlayerType) : AccelerateContract.Control {
    /**
     * Built on first access and given whatever playerCreateCallback holds at that moment, so a
     * callback set after the first access is not passed to the manager.
     */
    private val playSessionManagerLazy: Lazy<PlaySessionManager> =
        lazy { PlaySessionManager(playerType, playerCreateCallback) }

    /**
     * The first access asks the manager for a new session. The handler's looper comes from that
     * session's play thread, so every posted step runs there.
     */
    private val preRenderHandlerLazy: Lazy<PreRenderHandler> =
        lazy { PreRenderHandler(playSessionManager.create() as PlaySession, sessionLock) }

    private val playSessionManager: PlaySessionManager
        get() = playSessionManagerLazy.value

    private val preRenderHandler: PreRenderHandler
        get() = preRenderHandlerLazy.value

    private var playerCreateCallback: PlayerPool? = null

    /**
     * Held by both preRender/play and the handler's message steps, so that play never inspects the
     * session while a pre-create or pre-render step is changing it.
     */
    private val sessionLock = Object()
    /**
     * Only rises, through advanceState, across the STATE_ constants, which run from 0 (idle) to 4
     * (released).
     */
    private var state =
        STATE_IDLE

    /**
     * From idle, advanceState refuses the move, so nothing is released and the lazy session is
     * never built. Otherwise the release message is queued and runs on the play thread.
     */
    override fun release() {
        if (advanceState(STATE_RELEASED)) {
            preRenderHandler.requestRelease()
            playSessionManager.release()
        }
    }

    override fun setPlayerCreateCallback(playerCreateCallback: PlayerPool) {
        // Once released, the callback is ignored.
        if (state == STATE_RELEASED) return

        this.playerCreateCallback = playerCreateCallback
    }

    /**
     * Accepts only a strictly higher state. For example, 2 to 3 succeeds, 3 to 2 logs a warning
     * and fails, and 0 to 3 or 0 to 4 is refused without a warning, so play or release before any
     * pre-render does nothing.
     */
    fun advanceState(targetState: Int): Boolean {
        if (state >= targetState) {
            PlayLog.logWarning(TAG, "ensureState error : $state >= $targetState")
            return false
        }

        if (targetState == STATE_PLAYING && state == STATE_IDLE) return false
        if (targetState == STATE_RELEASED && state == STATE_IDLE) return false

        state = targetState
        return true
    }

    override fun preRender(prepareData: PlayItem, bitrateSelectListener: BitrateSelectListener): PlayResult {
        // When pre-rendering is disabled for this item, the call returns at once with the default
        // result.
        if (!prepareData.enablePreRender) return playResult()

        PlayLog.logWarning(TAG, "preRender try execute")

        synchronized(sessionLock) {
            // This succeeds only from idle or pre-created, so a second preRender call, or one
            // after play, posts nothing.
            if (advanceState(STATE_PRE_RENDERED)) {
                preRenderHandler.postPreRender(prepareData, bitrateSelectListener)
                return playResult(session = null)
            }
        }

        return playResult()
    }

    /**
     * Picks between an externally supplied session, the pre-rendered or pre-created session, or
     * none, and records which case applied in preRenderHitType.
     */
    override fun play(
        sessionResult: PlaySessionResult?,
        prepareData: PlayItem,
        listener: OnUIPlayListener?,
        clean: () -> Unit
    ): PlayResult {
        // An available external session wins. The state then becomes released, or stays idle, so
        // the advanceState(STATE_PLAYING) below fails and only the warning is logged.
        if (sessionResult != null && sessionResult.isAvailable()) {
            clean()
            prepareData.preRenderHitType = 3
            release()
        }

        synchronized(sessionLock) {
            // Succeeds only from pre-created or pre-rendered, so play works only after preRender
            // has moved the state.
            if (advanceState(STATE_PLAYING)) {
                if (prepareData.surface == null) {
                    PlayLog.logWarning(TAG, "play return : surface == null")
                    return playResult()
                }

                // After a release or an earlier cancel, the session can no longer be handed out.
                // Otherwise cancelled is set so that steps still queued on the play thread return
                // without running.
                if (preRenderHandler.released || preRenderHandler.cancelled) {
                    return playResult()
                }

                // cancel pending pre render operation.
                preRenderHandler.cancelled = true

                val playSession = preRenderHandler.playSession
                // Reuse needs both the finished pre-render and a matching sourceId. Hit type 2 is
                // set only when the returned result invokes the lambda.
                if (playSession.isPreRendered() && TextUtils.equals(prepareData.sourceId, playSession.sourceId())) {
                    PlayLog.logInfo(TAG, "start session (preRendered)")
                    return playResult(playSession) { prepareData.preRenderHitType = 2 }
                }

                // A session that is only pre-created, or pre-rendered for another source, is still
                // handed out, with hit type 1.
                if (playSession.isPreCreated()) {
                    PlayLog.logInfo(TAG, "start session (preCreated)")
                    return playResult(playSession) { prepareData.preRenderHitType = 1 }
                }

                // Neither step completed in time, so the session is released and the listener
                // receives the sourceId it was holding.
                PlayLog.logInfo(TAG, "start session (release)")
                prepareData.preRenderHitType = 4
                release()
                listener?.onPreRenderSessionMissed(playSession.sourceId())

                PlayerLogger.printThrowable(Exception(), "<ColdBootAsyncControl> start session not right")

                return playResult()
            }

            PlayLog.logWarning(TAG, "play return : state illegal: $state")
        }

        return playResult()
    }

    companion object {
        private const val TAG = "AccelerateControl"

        private const val STATE_IDLE = 0
        private const val STATE_PRE_CREATED = 1
        private const val STATE_PRE_RENDERED = 2
        private const val STATE_PLAYING = 3
        private const val STATE_RELEASED = 4
    }

    /**
     * Runs the pre-create and pre-render steps of a play session on its play thread.
     */
    class PreRenderHandler(val playSession: PlaySession, private val sessionLock: Any) :
        Handler(playSession.playThread.looper) {
        /**
         * Message codes read by handleMessage. The step values that follow are passed to the
         * player's onStepStart and onStepEnd.
         */
        private val MSG_PRE_CREATE = 1
        private val MSG_PRE_RENDER = 2
        private val MSG_RELEASE = 3

        private val preCreateStep = 1
        private val preRenderStep = 2

        /**
         * Used for the pre-render path's pre-create and for the onPreRender callback.
         * requestRelease clears it.
         */
        private var player: Player2? = null

        /**
         * Set by play under sessionLock. Once it is set, queued pre-create and pre-render messages
         * return without touching the session.
         */
        @Volatile
        var cancelled = false

        @Volatile
        var released = false
            private set

        /**
         * Only queues the release. released turns true later, on the play thread, so a message
         * that is already queued can still run first.
         */
        fun requestRelease() {
            if (released) return

            player = null
            sendEmptyMessage(MSG_RELEASE)
        }

        private fun doRelease() {
            PlayLog.logInfo(TAG, "doRelease | $playSession}")

            released = true

            playSession.stop()
            playSession.release()

            // Drops any pre-create or pre-render messages still queued behind this release.
            removeCallbacksAndMessages(null)
        }

        /**
         * Runs on the play thread. The released check comes before the lock, and cancelled is read
         * under sessionLock so it matches what play last decided.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_PRE_CREATE) {
                if (released) {
                    PlayLog.logWarning(TAG, "PRE_CREATE handleMessage return")
                    return
                }

                synchronized(sessionLock) {
                    if (cancelled) return

                    doPreCreate(msg.obj as? Player2, preCreateStep)
                }
            } else if (msg.what == MSG_PRE_RENDER) {
                if (released) {
                    PlayLog.logWarning(TAG, "PRE_RENDER handleMessage return")
                    return
                }

                synchronized(sessionLock) {
                    // A session that is already pre-rendered is not prepared again.
                    if (cancelled || playSession.isPreRendered()) return

                    // Pre-render needs a pre-created session, so the pre-create step runs inline
                    // here when it has not happened yet, tagged with the pre-render step.
                    if (!playSession.isPreCreated()) {
                        doPreCreate(player, preRenderStep)
                    }

                    val data = (msg.obj as? PreRenderData)
                    doPreRender(data?.prepareData, data?.bitrateSelectListener)
                }
            } else if (msg.what == MSG_RELEASE) {
                doRelease()
            }
        }

        /**
         * Wraps the item and listener in a PreRenderData so handleMessage can unpack them on the
         * play thread.
         */
        fun postPreRender(prepareData: PlayItem, bitrateSelectListener: BitrateSelectListener) {
            if (released) return

            PlayLog.logWarning(TAG, "postPreRender | ${PlaySessionUtils.describe(prepareData)}")

            val msg = Message.obtain()
            msg.what = MSG_PRE_RENDER
            msg.obj = PreRenderData(prepareData, bitrateSelectListener)

            sendMessage(msg)
        }

        /**
         * Brackets binding and pre-creation with the player's step callbacks when a player is
         * present. Decoder init is added only when the experiment flag is on.
         */
        private fun doPreCreate(player: Player2?, step: Int) {
            PlayLog.logInfo(TAG, "doPreCreate | $playSession}")

            if (player != null) {
                player.onStepStart(step)
            }

            playSession.bindPlayer(player)
            playSession.preCreate()

            if (PlayerExperiment.isPreCreateInitDecoderEnabled()) {
                playSession.initDecoder()

                PlayLog.logInfo(TAG, "doPreCreate - initDecoder | $playSession}")
            }

            if (player != null) {
                player.onStepEnd(step)
            }
        }

        private fun doPreRender(prepareData: PlayItem?, bitrateSelectListener: BitrateSelectListener?) {
            if (prepareData == null) return
            if (!PlaySessionUtils.isValid(playSession)) return
            // Also returns when the session already holds this item's sourceId, so the same source
            // is not prepared twice.
            if (playSession.isPreRendered() || TextUtils.equals(prepareData.sourceId, playSession.sourceId())) return

            PlayLog.logInfo(TAG, "doPreRender | $playSession}")

            player?.onPreRender()
            // The surface and bitrate listener are set before prepare, and the session is marked
            // pre-rendered last, so play sees the flag only after prepare has returned.
            prepareData.isPreRender = true

            playSession.setSurface(prepareData.surface)
            playSession.setBitrateSelectListener(bitrateSelectListener)
            playSession.prepare(prepareData)
            playSession.setPreRendered(true)
        }
    }
}
