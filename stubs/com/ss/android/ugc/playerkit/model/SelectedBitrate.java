// Stand-in for the player kit SDK: SelectedBitrate.
package com.ss.android.ugc.playerkit.model;

public class SelectedBitrate {
}
