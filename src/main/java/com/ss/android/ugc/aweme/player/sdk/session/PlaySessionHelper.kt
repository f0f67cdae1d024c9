/*
 * Decides whether a cached player worker can be reused for a new PlayItem. The codec type must
 * match first. Identical dimensions then allow reuse; otherwise the width and height changes are
 * checked against thresholds from PlayerExperiment settings.
 */
@file:JvmName("PlaySessionHelper")

package com.ss.android.ugc.aweme.player.sdk.session

import android.util.Log
import com.ss.android.ugc.playerkit.exp.PlayerExperiment
import com.ss.android.ugc.playerkit.model.PlayItem
import kotlin.math.abs

private const val TAG = "PlaySessionHelper"

fun canReuseSession(playData: PlayItem, cachedSession: BasePlayerWorker): Boolean {
    val newCodecType = playData.codecType
    val cachedCodecType = cachedSession.getCodecType()
    // Checked before the size, so a codec change rejects reuse even when the dimensions are
    // identical.
    if (cachedCodecType != newCodecType) {
        Log.i(TAG, "codecType changed，should not reuse （" + newCodecType + " -> "
                + cachedCodecType + "）")
        return false
    }

    val newWidth = playData.width
    val newHeight = playData.height
    if (newWidth == cachedSession.getWidth() && newHeight == cachedSession.getHeight()) {
        Log.i(TAG, "width/height no change，precise reuse success")
        return true
    }

    // Example: with a cached size of 720x1280 and both thresholds at 100, a new size of 1080x1920
    // (changes 360 and 640) is reused. A new size of 730x1280 (changes 10 and 0) is refused.
    // Thresholds of 0 or below accept any size change.
    val chaEnableWidth: Int = PlayerExperiment.Settings2.getReuseWidthThreshold()
    val chaEnableHeight: Int = PlayerExperiment.Settings2.getReuseHeightThreshold()

    // Reuse only when both width and height differ by at least the configured thresholds
    return if (abs(newWidth - cachedSession.getWidth()) >= chaEnableWidth && abs(newHeight - cachedSession.getHeight()) >= chaEnableHeight) {
        Log.i(TAG, "precise reuse success")
        true
    } else {
        Log.i(TAG, "width/height minor changed, should not reuse, width:（"
                + newWidth + " -> " + cachedSession.getWidth() + "）")
        Log.i(TAG, "width/height minor changed, should not reuse, height:（"
                + newHeight + " -> " + cachedSession.getHeight() + ") ")
        false
    }
}
