/*
 * Builds a Player from a PlayerEnums descriptor, always as a PlayerImpl, and chooses the
 * constructor and hardware-decode flag by the descriptor's player type.
 */
package com.ss.android.ugc.aweme.player.sdk.factory;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.player.sdk.adapter.PlayerImpl;
import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.playerkit.model.PlayerEnums;

public class PlayerFactory {

  public static Player create(@NonNull PlayerEnums playerType) {
    // Ijk, IjkHardware, TT and TT_IJK_ENGINE all take the same path and pass the descriptor's own
    // hardware-decode flag, decoder config and options. The checks use ==, so a null player type
    // matches none of them and reaches the final branch.
    if (playerType.getPlayerType() == PlayerEnums.PlayerType.Ijk) {
      return new PlayerImpl(playerType.getMediaSource(), playerType.isHardwareDecode(),
          playerType.getDecoderConfig(),
          playerType.getPlayerOptions(), playerType);
    } else if (playerType.getPlayerType() == PlayerEnums.PlayerType.IjkHardware) {
      return new PlayerImpl(playerType.getMediaSource(), playerType.isHardwareDecode(),
          playerType.getDecoderConfig(),
          playerType.getPlayerOptions(), playerType);
    } else if (playerType.getPlayerType() == PlayerEnums.PlayerType.TT
        || playerType.getPlayerType() == PlayerEnums.PlayerType.TT_IJK_ENGINE) {
      return new PlayerImpl(playerType.getMediaSource(), playerType.isHardwareDecode(),
          playerType.getDecoderConfig(),
          playerType.getPlayerOptions(), playerType);
    } else if (playerType.getPlayerType() == PlayerEnums.PlayerType.TT_HARDWARE) {
      // hardware decoding is forced on for this type
      return new PlayerImpl(playerType.getMediaSource(), true,
          playerType.getDecoderConfig(),
          playerType.getPlayerOptions(), playerType);
    } else {
      // Any other type gets the single-argument constructor, so the descriptor's decoder config,
      // options and hardware flag are not passed on.
      return new PlayerImpl(playerType.getMediaSource());
    }
  }
}
