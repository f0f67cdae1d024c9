// Stand-in for the player kit SDK: ConfigPickerBuilder.
package com.ss.android.ugc.aweme.playerkit.configpicker;

public class ConfigPickerBuilder {
}
