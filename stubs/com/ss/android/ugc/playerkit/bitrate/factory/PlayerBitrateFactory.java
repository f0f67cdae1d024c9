// Stand-in for the player kit SDK: a bitrate factory that hands out its selector for a session.
package com.ss.android.ugc.playerkit.bitrate.factory;

import com.ss.android.ugc.lib.resolver.MediaResolver;
import com.ss.android.ugc.playerkit.session.PlayerSession;

public interface PlayerBitrateFactory extends com.ss.android.ugc.playerkit.factory.bitrate.PlayerBitrateFactory {
    MediaResolver getBitrateSelector(PlayerSession params);

    @Override
    default MediaResolver createResolver(PlayerSession session) {
        return getBitrateSelector(session);
    }
}
