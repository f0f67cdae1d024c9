package com.ss.android.ugc.aweme.video.simplayer;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem;

import java.util.List;

/**
 * What the power and thermal state asks of playback: whether super resolution, bitrate
 * selection and pre-render must be turned down, and which high-bitrate resolutions to drop.
 */
public interface IPowerThermalStrategy {
    boolean isAdjustSrRequired();

    boolean isAdjustBrSelectRequired();

    boolean isAdjustPreRenderRequired();

    void excludeHighBrResolutions(List<BitrateItem> bitrateItemList);

    void excludeNativeHighBrResolutions(List<PlayerModel.Definition> definitionList);

    /** Whether playback runs restricted: power or heat require super resolution to be turned down. */
    default boolean isRestricted() {
        return isAdjustSrRequired();
    }
}
