/*
 * Implementers must supply a name, a list of JSON items and a caption config; the tag defaults to
 * null, while the speed and level values default to zero.
 */
package com.ss.android.ugc.aweme.simkit.api;

import com.google.gson.JsonElement;
import com.ss.android.ugc.playerkit.simapicommon.model.CaptionConfig;

import java.util.List;

public interface ExtraInfo {
    String getName();

    List<JsonElement> getJsonItems();

    CaptionConfig getConfig();

    default String getTagValue() {
        return null;
    }

    default float getSpeedValue() {
        return 0;
    }

    default int getLevelValue() {
        return 0;
    }
}
