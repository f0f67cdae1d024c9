/*
 * Pushes a bitrate selector config to the given BitrateSelector, creating it from
 * BitrateSelectorConfigFactory on first use and again whenever QualityDefaults reports a quality
 * different from the one recorded at the last successful push.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.bitrateselector.api.BitrateSelector;
import com.ss.android.ugc.aweme.bitrateselector.api.BitrateSelectorConfig;

public class BitrateSelectorController {
    private BitrateSelector callback;
    private BitrateSelectorConfig selector;
    private BitrateSelectorConfigFactory selectorFactory;
    private int quality;

    public BitrateSelectorController(@NonNull BitrateSelector callback) {
        quality = QualityDefaults.getQuality();
        selectorFactory = new BitrateSelectorConfigFactory();
        this.callback = callback;
    }

    private boolean isQualityChanged() {
        return quality != QualityDefaults.getQuality();
    }

    /**
     * Synchronized so the check, the creation and the push run as one step per instance. When the
     * factory yields null, false is returned, the field stays null and the next call tries again;
     * the quality is recorded only after setConfig has been called.
     */
    public synchronized boolean select() {
        Log.d("wbp-video-quality", "select VideoBitrateSelector: " + quality);
        if (selector != null && !isQualityChanged()) {
            return true;
        }

        selector = selectorFactory.create();
        if (selector == null) return false;

        callback.setConfig(selector);
        quality = QualityDefaults.getQuality();
        return true;
    }
}
