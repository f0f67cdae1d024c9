// Stand-in for the player kit SDK: PreloadItemInfo.
package com.ss.android.ugc.playerkit.model;

public class PreloadItemInfo {
}
