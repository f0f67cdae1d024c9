/*
 * Builds the parameter map handed to bitrate selection for one source, with shift or intelligent
 * mode taken from player settings unless a mode is passed in. The shift map carries the truncated
 * bitrate and the source id under "source_id". When the configured URL provider returns a
 * BitrateCurve, the map also carries it under "KEY_AUTO_BITRATE_SET", the key DynamicCurveSelector
 * reads first when picking its curve.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector;

import com.ss.android.ugc.aweme.bitrateselector.api.BitrateUrlProvider;
import com.ss.android.ugc.aweme.bitrateselector.api.SelectionMode;
import com.ss.android.ugc.aweme.bitrateselector.api.params.IntelligentParamsBuilder;
import com.ss.android.ugc.aweme.bitrateselector.api.params.ShiftParamsBuilder;
import com.ss.android.ugc.aweme.simkit.SimKitService;
import com.ss.android.ugc.lib.video.bitrate.core.model.BitrateCurve;
import com.ss.android.ugc.playerkit.model.PlayerSettings;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

import java.util.Map;

public class BitrateParamsBuilder {

    private SelectionMode resolveMode() {
        // A selection mode setting of exactly -1.0 means shift mode; any other value, such as 0.0
        // or 1.0, means intelligent mode.
        return PlayerSettings.getInstance().getSelectionModeValue() == -1.0 ? SelectionMode.SHIFT : SelectionMode.INTELLIGENT;
    }

    private Map<String, Object> buildIntelligentParams(BitrateSelectSource source, int rawBitrate) {
        return new IntelligentParamsBuilder()
                .build();
    }

    public Map<String, Object> buildParams(BitrateSelectSource source, double rawBitrate) {
        return buildParamsForMode(source, rawBitrate, resolveMode());
    }

    private Map<String, Object> buildShiftParams(BitrateSelectSource source, int rawBitrate) {
        Map<String, Object> params = new ShiftParamsBuilder()
                .setBitrate(rawBitrate)
                .build();
        params.put("source_id", source.getSourceId());
        // The URL provider is optional; without it, or when it yields no curve for this source,
        // the curve key stays absent and DynamicCurveSelector falls back to its other curve
        // sources.
        BitrateUrlProvider provider = SimKitService.getInstance().getConfig().getBitrateConfig().getBitrateUrlProvider();
        if (provider != null) {
            BitrateCurve bitrateSet = provider.createUrlModel(source.getSourceId());
            if (bitrateSet != null)
                params.put("KEY_AUTO_BITRATE_SET", bitrateSet);
        }
        return params;
    }

    /**
     * Any mode other than INTELLIGENT, including null, takes the shift path; the cast to int drops
     * the fraction, so 1500.9 becomes 1500.
     */
    public Map<String, Object> buildParamsForMode(BitrateSelectSource source, double rawBitrate, SelectionMode mode) {
        if (mode == SelectionMode.INTELLIGENT) {
            return buildIntelligentParams(source, (int) rawBitrate);
        } else {
            return buildShiftParams(source, (int) rawBitrate);
        }
    }
}
