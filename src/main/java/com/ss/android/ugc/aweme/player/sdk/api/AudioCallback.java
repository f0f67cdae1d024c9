package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Receives the decoded audio of a player.
 */
public interface AudioCallback {
    default void onAudioData(byte[] data, int sampleRate, int channels) {
    }
}
