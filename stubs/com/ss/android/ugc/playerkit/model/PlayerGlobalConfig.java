// Stand-in for the player kit SDK: PlayerGlobalConfig.
package com.ss.android.ugc.playerkit.model;

public interface PlayerGlobalConfig {
}
