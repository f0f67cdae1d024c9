// Stand-in for the player kit SDK: PlayItem.
package com.ss.android.ugc.playerkit.model;

public class PlayItem {
}
