// Stand-in for the player kit SDK's config picker: builds a picker for the given picker settings.
package com.ss.android.ugc.aweme.playerkit.configpicker;

public class ConfigPickerBuilder {
    private final Object pickerConfig;

    private ConfigPickerBuilder(Object pickerConfig) {
        this.pickerConfig = pickerConfig;
    }

    public static ConfigPickerBuilder with(Object pickerConfig) {
        return new ConfigPickerBuilder(pickerConfig);
    }

    public ConfigPicker build() {
        return new ConfigPicker(pickerConfig);
    }
}
