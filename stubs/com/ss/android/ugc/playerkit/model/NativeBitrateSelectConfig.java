// Stand-in for the player kit SDK: settings of the native bitrate selection.
package com.ss.android.ugc.playerkit.model;

public class NativeBitrateSelectConfig {
    public boolean enableVidFix;
}
