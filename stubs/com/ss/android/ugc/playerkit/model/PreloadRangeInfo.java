// Stand-in for the player kit SDK: PreloadRangeInfo.
package com.ss.android.ugc.playerkit.model;

public class PreloadRangeInfo {
}
