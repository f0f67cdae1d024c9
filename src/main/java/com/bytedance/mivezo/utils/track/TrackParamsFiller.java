package com.bytedance.mivezo.utils.track;

/**
 * Fills tracking parameters.
 */
public interface TrackParamsFiller {

    /**
     * @param params the params to fill
     */
    void fillTrackParams(TrackParams params);
}
