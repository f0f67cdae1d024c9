/*
 * Settings the holder reads: enabled becomes the cache-enabled flag, and urlSources becomes the
 * fallback task list.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

import com.ss.android.ugc.playerkit.urlselect.UrlSource;

import java.util.List;

public class PreloadSettings {
    private final SimKitConfigHolder holder;
    boolean enabled = true;

    PreloadSettings(SimKitConfigHolder holder) {
        this.holder = holder;
    }

    List<UrlSource> urlSources;
}
