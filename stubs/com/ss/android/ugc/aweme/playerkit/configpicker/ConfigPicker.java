// Stand-in for the player kit SDK: ConfigPicker.
package com.ss.android.ugc.aweme.playerkit.configpicker;

public class ConfigPicker {
}
