package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Settings handed to a player as one unit.
 */
public interface DataSource {
}
