// Stand-in for the play session SDK: checks and descriptions of sessions and play items.
package com.ss.android.ugc.aweme.player.sdk.psmv3;

import com.ss.android.ugc.aweme.player.sdk.psmv3.session.PlaySession;
import com.ss.android.ugc.playerkit.model.PlayItem;

public final class PlaySessionUtils {
    private PlaySessionUtils() {
    }

    public static boolean isValid(PlaySession session) {
        return session != null && !session.isReleased();
    }

    public static String describe(PlayItem item) {
        return item == null ? "null" : "PlayItem{sourceId=" + item.sourceId + ", path=" + item.playPath + "}";
    }
}
