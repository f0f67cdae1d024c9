/*
 * Hooks for bitrate gear decisions and for lifecycle notifications around selection and ranking.
 * getDecision and getType both default to 1, and the notification methods have empty bodies, so
 * implementers override only the events they handle.
 */
package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel.Definition;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem;

import java.util.List;

public interface PlayerCallbacks {
    /**
     * for gear decision
     *
     * @return decision
     */
    default int getDecision(String id,
        boolean isHdr,
        long curDur,
        int bitrate,
        String codecType,
        float speed,
        int defn) {
        return 1;
    }

    /**
     * onSelected receives BitrateItem lists, while onRanked receives player-model Definition
     * lists.
     */
    default void onSelected(String id, boolean isHdr,
        long curDur, float gear, List<BitrateItem> definitionList, int reason) {
    }

    default void onStop() {
    }

    default void onRanked(String id, boolean isHdr, long curDur, float gear,
        List<Definition> definitionList, int reason) {
    }

    default void onStart() {
    }

    default int getType() {
        return 1;
    }
}
