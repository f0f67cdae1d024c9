/*
 * Decides after bitrate selection whether super resolution is opened for a video, and writes that
 * decision into its session and the model. Preload-timing calls (timing 2) are skipped unless
 * preloadEnabled is set in filterConfig. Dash models take applyPreSuperResolution, which consults
 * the loop callback and finds the session by videoId. Other models take
 * applySuperResolutionStrategy, which finds the session by playUrl and consults the callback only
 * on retryCount 0. playbackGate then forces super resolution open or closed.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector

import android.util.Log
import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel
import com.ss.android.ugc.aweme.simkit.SimKitApi
import com.ss.android.ugc.playerkit.brightness.SimModelConverter
import com.ss.android.ugc.playerkit.session.SessionManager

class SuperResolutionConfigSelector : BitrateSelectListener {
    /**
     * Starts from decision 1 and calls getDecision only for loop models with callbacks, passing
     * fixed quality, gear, volume and codec values. A decision of 100 sets isPreload and marks the
     * current definition live.
     */
    private fun applyPreSuperResolution(
        handlerType: Int, timing: Int, playerModel: PlayerModel
    ) {
        val callbacks = SimKitApi.get().config.commonConfig.callbacks

        // ask the callbacks for a decision on loop videos
        var decision = 1
        if (playerModel.isLoop && callbacks != null) {
            decision = callbacks.getDecision(
                playerModel.videoId, true, playerModel.duration.toLong(),
                0, "", 1f, 0
            )
        }
        if (decision == 100) {
            playerModel.isPreload = true
            playerModel.currentDefinition?.isLive = true
        }
        val session = SessionManager.getInstance().getSession(playerModel.videoId)
        // isPreload wins over decision: a model already marked isPreload stores 100 and opens
        // super resolution even when decision is 1. Otherwise, decision 1 stores 1 with
        // isOpenSuperResolution false. A missing session skips both writes.
        session?.preSuperResolution = if (playerModel.isPreload) 100 else decision
        session?.isOpenSuperResolution = playerModel.isPreload
    }

    // implementation of BitrateSelectListener

    override fun onAfterSelectHook(
        handlerType: Int, timing: Int,
        playerModel: PlayerModel?
    ) {
        playerModel ?: return
        // With timing 2, a null filterConfig counts as preload disabled, so the call returns
        // without changes.
        val filterConfig = SimKitApi.get().config.commonConfig.filterConfig
        // logic for video played from preloader
        if (timing == 2 &&
            !(filterConfig != null && filterConfig.preloadEnabled)
        ) {
            Log.d("NativeSelect", "SuperResolutionConfigSelector onAfterSelectHook SELECT_TIMING_PRELOAD")
            return
        }
        Log.d("NativeSelect", "SuperResolutionConfigSelector onAfterSelectHook SELECT_TIMING_PLAY")
        if (playerModel.bitrateSelected) { // dash
            applyPreSuperResolution(handlerType, timing, playerModel)
        } else { // non dash
            applySuperResolutionStrategy(handlerType, timing, playerModel)
        }
    }

    private fun applySuperResolutionStrategy(
        handlerType: Int, timing: Int,
        playerModel: PlayerModel
    ) {
        // The session is found by playUrl, not videoId, so a URL with no session gets no session
        // writes, though the model fields below still change.
        val session = SessionManager.getInstance().getSessionByUrl(playerModel.playUrl)
        // The callback is asked only on retryCount 0; the forced gates below run for every
        // retryCount.
        if (playerModel.retryCount == 0) {
            // ask the callbacks for a decision
            val callbacks = SimKitApi.get().config.commonConfig.callbacks
            val currentDefinitionModel = playerModel.currentDefinition
            var decision: Int
            if (playerModel.isLoop && callbacks != null) {
                if (currentDefinitionModel != null) {
                    decision = callbacks.getDecision(
                        playerModel.videoId, false, playerModel.duration.toLong(),
                        currentDefinitionModel.qualityLevel, currentDefinitionModel.gear,
                        playerModel.volume, playerModel.codecType
                    )
                    // Only a decision of 100 opens super resolution and marks the current
                    // definition live; any other value is stored as it is.
                    session?.isOpenSuperResolution = decision == 100
                    session?.preSuperResolution = decision
                    if (decision == 100) {
                        currentDefinitionModel.isLive = true
                    }
                } else {
                    // no current definition
                    session?.preSuperResolution = 10
                }
            } else {
                // not a loop video or no callbacks
                session?.preSuperResolution = 9
            }
        }

        // handle ad strategy
        val vm = SimModelConverter.extractSimModel(playerModel, timing)
        val commonConfig = SimKitApi.get().config.commonConfig
        // The two gates are checked in turn, so when shouldForceOpen and shouldForceClose both
        // hold, close wins. isPreload and isLive end false and preSuperResolution ends at 17,
        // while isEnabled stays false from the open branch.
        if (commonConfig.playbackGate.shouldForceOpen(vm)) {
            Log.d("SrStrategyV2", "original splash ad " + playerModel.videoId)
            session?.isOpenSuperResolution = true
            playerModel.isPreload = true
            playerModel.currentDefinition?.isLive = true
            playerModel.currentDefinition?.isEnabled = false
            Log.d("SrStrategyV2", "original splash ad open sr " + playerModel.videoId)
            session?.preSuperResolution = 100
        }
        if (SimKitApi.get().config.commonConfig.playbackGate.shouldForceClose(vm)) {
            Log.d("SuperResolutionStrategy", "force close sr!")
            session?.isOpenSuperResolution = false
            session?.preSuperResolution = 17
            playerModel.isPreload = false
            playerModel.currentDefinition?.isLive = false
        }
    }
}
