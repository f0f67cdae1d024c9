// Stand-in for the player kit SDK: PreloadInfo.
package com.ss.android.ugc.playerkit.model;

public class PreloadInfo {
}
