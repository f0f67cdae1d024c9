/*
 * Fans each bitrate selection callback out to a fixed, ordered chain of selectors, so callers deal
 * with one BitrateSelectListener. Being a singleton, the chain is built once and shared by every
 * caller.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector

import android.util.Log
import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel.Definition

/**
 * Composite selector to handle selection requests with a chain of selectors.
 * 组合码率选择器
 * */
object CompositeBitrateSelector : BitrateSelectListener {
    /**
     * Selectors chain.
     * 选择器列表.
     * */
    private val selectors: List<BitrateSelectListener> = listOf(
        PreCheckSelector(),
        LowDeviceBitrateFilterSelector(),
        SuperResolutionConfigSelector(),
        CdnUrlExpireSelector(),
        UrlHookSelector(),
        ContextBitrateSelector(),
    )

    override fun onSelect(selectorType: Int, selectorTiming: Int, videoModelWrapper: PlayerModel?) {
        // dispatch request to all selectors
        selectors.forEach {
            // Every selector runs, in list order, on the same PlayerModel, and nothing stops the
            // chain early. A selector later in the list therefore sees any change an earlier one
            // made to the model.
            it.onSelect(selectorType, selectorTiming, videoModelWrapper)
        }
    }

    override fun onSelectPreload(selectorType: Int, selectorTiming: Int, videoModelWrapper: PlayerModel?) {
        // dispatch request to all selectors
        selectors.forEach {
            it.onSelectPreload(selectorType, selectorTiming, videoModelWrapper)
        }
    }

    override fun onSelectResult(selectorType: Int, selectorTiming: Int, definition: Definition?) {
        // dispatch request to all selectors
        selectors.forEach {
            it.onSelectResult(selectorType, selectorTiming, definition)
        }
        // Logged only after the whole chain has run. Both fields print as null when no definition
        // was given.
        Log.d("NativeSelect", "onSelectResult sourceId ${definition?.language} bitrate ${definition?.bitrate}")
    }
}
