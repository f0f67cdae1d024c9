// Stand-in for the player kit SDK: SourceInfo.
package com.ss.android.ugc.playerkit.model;

public class SourceInfo {
}
