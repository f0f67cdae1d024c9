// Stand-in for the player kit SDK: PlayUrl.
package com.ss.android.ugc.playerkit.model;

public class PlayUrl {
}
