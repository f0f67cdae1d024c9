/*
 * Engine choice; the holder derives buffer level and preload policy from it.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

public enum PlayerType {
    TTPlayer,
    ExoPlayer
}
