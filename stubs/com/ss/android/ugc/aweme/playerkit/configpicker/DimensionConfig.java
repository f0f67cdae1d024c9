// Stand-in for the player kit SDK: DimensionConfig.
package com.ss.android.ugc.aweme.playerkit.configpicker;

public class DimensionConfig {
}
