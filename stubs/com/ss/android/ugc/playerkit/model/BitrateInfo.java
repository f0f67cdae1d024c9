// Stand-in for the player kit SDK: BitrateInfo.
package com.ss.android.ugc.playerkit.model;

public class BitrateInfo {
}
