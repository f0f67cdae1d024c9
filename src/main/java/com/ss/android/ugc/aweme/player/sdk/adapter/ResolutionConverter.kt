/*
 * Maps between the player SDK's VideoQuality and the video engine's Resolution in both directions.
 * Each listed constant maps to the constant of the same name on the other side, so a listed value
 * survives a round trip unchanged. Null input and any constant not listed fall back to Undefine on
 * both sides.
 */
package com.ss.android.ugc.aweme.player.sdk.adapter

import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality
import com.ss.ttvideoengine.Resolution

object ResolutionConverter {
    /**
     * Accepts null, so callers can pass an unset quality; null returns Resolution.Undefine before
     * the when is reached.
     */
    fun toResolution(resolution: VideoQuality?): Resolution {
        if (resolution == null) {
            return Resolution.Undefine
        }
        // Any VideoQuality constant not named here falls to the else branch and becomes Undefine,
        // so a new quality must be added here and in fromResolution to keep its value through
        // conversion.
        return when (resolution) {
            VideoQuality.Auto -> Resolution.Auto
            VideoQuality.HDR -> Resolution.HDR
            VideoQuality.SuperHigh -> Resolution.SuperHigh
            VideoQuality.High -> Resolution.High
            VideoQuality.Standard -> Resolution.Standard
            VideoQuality.Undefine -> Resolution.Undefine
            VideoQuality.ExtremelyHigh -> Resolution.ExtremelyHigh
            VideoQuality.L_Standard -> Resolution.L_Standard
            VideoQuality.H_High -> Resolution.H_High
            VideoQuality.TwoK -> Resolution.TwoK
            VideoQuality.FourK -> Resolution.FourK
            VideoQuality.ExtremelyHigh_50F -> Resolution.ExtremelyHigh_50F
            VideoQuality.TwoK_50F -> Resolution.TwoK_50F
            VideoQuality.FourK_50F -> Resolution.FourK_50F
            VideoQuality.ExtremelyHigh_60F -> Resolution.ExtremelyHigh_60F
            VideoQuality.TwoK_60F -> Resolution.TwoK_60F
            VideoQuality.FourK_60F -> Resolution.FourK_60F
            VideoQuality.ExtremelyHigh_120F -> Resolution.ExtremelyHigh_120F
            VideoQuality.TwoK_120F -> Resolution.TwoK_120F
            VideoQuality.FourK_120F -> Resolution.FourK_120F
            else -> Resolution.Undefine
        }
    }

    /**
     * Reverse of toResolution for a non-null Resolution. For example, Resolution.TwoK_60F gives
     * VideoQuality.TwoK_60F, and passing that back to toResolution returns Resolution.TwoK_60F.
     * Resolutions not listed become VideoQuality.Undefine.
     */
    fun fromResolution(resolution: Resolution): VideoQuality {
        return when (resolution) {
            Resolution.Auto -> VideoQuality.Auto
            Resolution.HDR -> VideoQuality.HDR
            Resolution.SuperHigh -> VideoQuality.SuperHigh
            Resolution.High -> VideoQuality.High
            Resolution.Standard -> VideoQuality.Standard
            Resolution.Undefine -> VideoQuality.Undefine
            Resolution.ExtremelyHigh -> VideoQuality.ExtremelyHigh
            Resolution.L_Standard -> VideoQuality.L_Standard
            Resolution.H_High -> VideoQuality.H_High
            Resolution.TwoK -> VideoQuality.TwoK
            Resolution.FourK -> VideoQuality.FourK
            Resolution.ExtremelyHigh_50F -> VideoQuality.ExtremelyHigh_50F
            Resolution.TwoK_50F -> VideoQuality.TwoK_50F
            Resolution.FourK_50F -> VideoQuality.FourK_50F
            Resolution.ExtremelyHigh_60F -> VideoQuality.ExtremelyHigh_60F
            Resolution.TwoK_60F -> VideoQuality.TwoK_60F
            Resolution.FourK_60F -> VideoQuality.FourK_60F
            Resolution.ExtremelyHigh_120F -> VideoQuality.ExtremelyHigh_120F
            Resolution.TwoK_120F -> VideoQuality.TwoK_120F
            Resolution.FourK_120F -> VideoQuality.FourK_120F
            else -> VideoQuality.Undefine
        }
    }

}
