/*
 * Carries player settings for a SimKitConfigHolder, which copies them into the player model and
 * session config whenever the player config is queried. build() returns that holder.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.player.sdk.session.SessionConfig;
import com.ss.android.ugc.playerkit.model.PlayerEnums;

public class PlayerConfigBuilder {

    private SimKitConfigHolder holder;

    PlayerConfigBuilder(SimKitConfigHolder holder) {
        this.holder = holder;
    }

    float playerExperimentValue = -12f;
    /**
     * Optional. When null, the holder creates a fresh PlayerEnums on each model build; when set,
     * it reuses and changes this same instance.
     */
    PlayerEnums playerModel;
    PlayerSourceFilter playerSourceFilter;
    int value61 = 200;
    SessionConfig sessionConfig = new SessionConfig();
    int value16 = 0;
    int value17 = 0;

    public SimKitConfigHolder build() {
        return holder.setPlayerOptions(this);
    }

    public PlayerConfigBuilder setPlayerModel(@NonNull PlayerEnums playerModel) {
        this.playerModel = playerModel;
        return this;
    }
}
