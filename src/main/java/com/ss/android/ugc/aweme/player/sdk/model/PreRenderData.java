package com.ss.android.ugc.aweme.player.sdk.model;

import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener;
import com.ss.android.ugc.playerkit.model.PlayItem;

/**
 * What a pre-render request carries to the play thread: the item and its bitrate listener.
 */
public class PreRenderData {
    public final PlayItem prepareData;
    public final BitrateSelectListener bitrateSelectListener;

    public PreRenderData(PlayItem prepareData, BitrateSelectListener bitrateSelectListener) {
        this.prepareData = prepareData;
        this.bitrateSelectListener = bitrateSelectListener;
    }
}
