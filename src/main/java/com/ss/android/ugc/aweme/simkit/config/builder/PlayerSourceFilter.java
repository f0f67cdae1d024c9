/*
 * A bitrate source filter. When set on the player builder, the holder consults it instead of the
 * default filter.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

public interface PlayerSourceFilter extends PlayerEnums.TypeAdapter2 {
    boolean accept(BitrateSelectSource source);
}
