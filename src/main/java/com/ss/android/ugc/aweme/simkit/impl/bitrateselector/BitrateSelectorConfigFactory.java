package com.ss.android.ugc.aweme.simkit.impl.bitrateselector;

import com.ss.android.ugc.aweme.bitrateselector.api.BitrateSelectorConfig;
import com.ss.android.ugc.aweme.bitrateselector.api.SelectionMode;
import com.ss.android.ugc.playerkit.model.PlayerSettings;

/**
 * Makes the selector config for the current quality setting: shift selection unless the player
 * settings choose intelligent selection.
 */
public class BitrateSelectorConfigFactory {
    public BitrateSelectorConfig create() {
        SelectionMode mode = PlayerSettings.getInstance().getSelectionModeValue() == -1.0
                ? SelectionMode.SHIFT : SelectionMode.INTELLIGENT;
        return new BitrateSelectorConfig.Builder(null).setMode(mode).build();
    }
}
