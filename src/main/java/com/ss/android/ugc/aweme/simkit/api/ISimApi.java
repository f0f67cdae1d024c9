package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

/**
 * What simkit asks the host about a source: local copies, codec, cache duration, the
 * super-resolution strategy and the play URL converter.
 */
public interface ISimApi {

    interface SrStrategy {
        boolean isForceCloseSr(BitrateSelectSource source);

        boolean isOriginalSplashAd(BitrateSelectSource source);
    }

    interface UrlConverter {
        String convert(String url);
    }

    long getCacheDuration();

    String getLocalPath(BitrateSelectSource source);

    boolean hasLocalPath(BitrateSelectSource source);

    boolean isBytevc1(BitrateSelectSource source);

    SrStrategy getSrStrategy();

    UrlConverter getUrlConverter();
}
