/*
 * Builds a TTSimPlayer from the builder's thread-safety flag, adaptive flag and components.
 */
package com.ss.android.ugc.aweme.video.simplayer.tt;

import com.ss.android.ugc.aweme.player.sdk.session.PlayerCreateConfig;
import com.ss.android.ugc.aweme.player.sdk.session.TTPlayerSession;
import com.ss.android.ugc.aweme.video.config.PlayerConfigManager;
import com.ss.android.ugc.aweme.video.simplayer.ClassBoundAdapter;
import com.ss.android.ugc.aweme.video.simplayer.ISimPlayer;
import com.ss.android.ugc.aweme.video.simplayer.SimPlayerBuilder;

public class TTSimPlayerBuilder extends SimPlayerBuilder {
    @Override
    public ISimPlayer createPlayer() {
        // The thread-safe flag shapes the session's create config, and the builder's components go
        // into a fresh ClassBoundAdapter registry. adaptiveFormat is passed as the player's second
        // constructor argument.
        PlayerCreateConfig playerCreateConfig = PlayerConfigManager.getInstance().getPlayerConfig()
                .createTTPlayerConfig(enableThreadSafe);
        ClassBoundAdapter registry = new ClassBoundAdapter.Builder()
                .setComponents(components)
                .build();

        return new TTSimPlayer(new TTPlayerSession(playerCreateConfig), adaptiveFormat, registry);
    }
}
