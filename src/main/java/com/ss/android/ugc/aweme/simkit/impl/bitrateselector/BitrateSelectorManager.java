/*
 * Keeps one process-wide manager and, inside it, one BitrateSelector created on the first quality
 * or bit-rate request. Both request methods use that same selector.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector;

import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

/**
 * The one BitrateSelector simkit selects through, made on first use.
 */
public class BitrateSelectorManager {
    /**
     * Volatile so that the unsynchronized first null check sees a fully constructed manager once
     * another thread has published it.
     */
    private static volatile BitrateSelectorManager instance;

    private BitrateSelector selector;

    public static BitrateSelectorManager getInstance() {
        if (instance == null) {
            synchronized (BitrateSelectorManager.class) {
                if (instance == null) {
                    instance = new BitrateSelectorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the manager so that concurrent first calls create a single selector.
     */
    private synchronized BitrateSelector selector() {
        if (selector == null) {
            selector = new BitrateSelector();
        }
        return selector;
    }

    public VideoQuality getVideoQuality(String sourceId, ModelSource modelSource) {
        return selector().getProperResolution(sourceId, modelSource);
    }

    public BitRateInfo getBitRateInfo(BitrateSelectSource source, boolean enableBigGear) {
        return selector().createLoader(source, enableBigGear);
    }
}
