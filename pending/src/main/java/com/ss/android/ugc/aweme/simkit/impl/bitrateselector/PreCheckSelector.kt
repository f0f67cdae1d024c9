/*
 * Validates a PlayerModel before bitrate selection and records failures in retryCount, which the
 * other selectors here compare against. A dash model is marked -3 only when dash is globally off.
 * A non-dash model needs a current definition, or it gets -1. With dash enabled and no auto
 * select, it must also yield a sim model (-1 if not), not be skipped by shouldSkip (-5), and keep
 * at least one non-null definition (-4). Any other combination gives -3.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector

import android.util.Log
import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel.Definition
import com.ss.android.ugc.aweme.simkit.SimKitService
import com.ss.android.ugc.playerkit.brightness.SimModelConverter
import com.ss.android.ugc.playerkit.model.PlayerGlobalSettings

class PreCheckSelector : BitrateSelectListener {
    override fun onBeforeSelectHook(
        handlerType: Int, timing: Int, playerModel: PlayerModel?
    ) {
        playerModel ?: return
        if (playerModel.bitrateSelected) {
            Log.d("NativeSelect", "PreCheckSelector onBeforeSelectHook isDash")

            // dash disabled in the global settings
            val globalSettings = PlayerGlobalSettings.getInstance()
            if (!globalSettings.isDashEnabled) {
                playerModel.retryCount = -3
            }
            return
        }

        // no current definition
        if (playerModel.currentDefinition == null) {
            playerModel.retryCount = -1
            return
        }

        val globalSettings = PlayerGlobalSettings.getInstance()
        // Success leaves retryCount unchanged, so only the failure branches below write it.
        if (globalSettings.isDashEnabled && !playerModel.isAutoSelect) {
            val vm = SimModelConverter.extractSimModel(playerModel, timing)
            if (vm == null) {
                Log.d(
                    "NativeSelect",
                    "PreCheckSelector onBeforeSelectHook " +
                            "sourceId ${playerModel.videoId} null vm"
                )
                playerModel.retryCount = -1
                return
            }

            // pre check client bitrate selection
            val config = SimKitService.get().config
            val shouldSkip = config.commonConfig.shouldSkip(vm)
            if (shouldSkip) {
                Log.d(
                    "NativeSelect",
                    "PreCheckSelector onBeforeSelectHook " +
                            "onPreGetProperBitrate" +
                            "sourceId ${playerModel.videoId}"
                )
                playerModel.retryCount = -5
                return
            }
            val bitrateBeforeFilter = playerModel.videoInfoList
            var i = 0
            // remove null item
            while (bitrateBeforeFilter != null && i < bitrateBeforeFilter.size) {
                if (bitrateBeforeFilter[i] == null) {
                    bitrateBeforeFilter.removeAt(i)
                } else {
                    i++
                }
            }
            // no bitrate left
            if (bitrateBeforeFilter.isNullOrEmpty()) {
                Log.d(
                    "NativeSelect",
                    "PreCheckSelector onBeforeSelectHook " +
                            "sourceId ${playerModel.videoId} " +
                            "empty urlList"
                )
                playerModel.retryCount = -4
            }
        } else {
            // dash is disabled or the model is auto-selected
            playerModel.retryCount = -3
        }
    }

    override fun onSelectResult(handlerType: Int, timing: Int, bitrateSelectResult: Definition?) = Unit
}
