// Stand-in for the player kit SDK: makes the bitrate resolver for a player session.
package com.ss.android.ugc.playerkit.factory.bitrate;

import com.ss.android.ugc.lib.resolver.MediaResolver;
import com.ss.android.ugc.playerkit.session.PlayerSession;

public interface PlayerBitrateFactory {
    MediaResolver createResolver(PlayerSession session);
}
