// Stand-in for the player kit SDK: PlayerBitrateFactory.
package com.ss.android.ugc.playerkit.factory.bitrate;

public interface PlayerBitrateFactory {
}
