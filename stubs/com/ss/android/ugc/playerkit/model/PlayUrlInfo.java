// Stand-in for the player kit SDK: PlayUrlInfo.
package com.ss.android.ugc.playerkit.model;

public class PlayUrlInfo {
}
