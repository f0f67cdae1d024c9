// Stand-in for the player kit SDK: PlayerBitrateFactory.
package com.ss.android.ugc.playerkit.bitrate.factory;

public interface PlayerBitrateFactory {
}
