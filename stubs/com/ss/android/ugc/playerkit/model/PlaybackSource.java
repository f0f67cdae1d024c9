// Stand-in for the player kit SDK: PlaybackSource.
package com.ss.android.ugc.playerkit.model;

public class PlaybackSource {
}
