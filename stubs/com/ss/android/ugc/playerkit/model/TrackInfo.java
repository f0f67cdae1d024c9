// Stand-in for the player kit SDK: TrackInfo.
package com.ss.android.ugc.playerkit.model;

public class TrackInfo {
}
