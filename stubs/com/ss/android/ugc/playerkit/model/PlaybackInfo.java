// Stand-in for the player kit SDK: PlaybackInfo.
package com.ss.android.ugc.playerkit.model;

public class PlaybackInfo {
}
