/*
 * Answers whether play, preload or a source id is permitted; every default answers false, so a
 * gate that is not overridden denies all three.
 */
package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

public interface PlaybackGate {
    default boolean allowPlay(BitrateSelectSource source) {
        return false;
    }

    default boolean allowSource(String id) {
        return false;
    }

    default boolean allowPreload(BitrateSelectSource source) {
        return false;
    }
}
