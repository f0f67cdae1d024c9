// Stand-in for the player kit SDK: CaptionConfig.
package com.ss.android.ugc.playerkit.simapicommon.model;

public class CaptionConfig {
}
