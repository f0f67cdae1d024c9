// Stand-in for the settings SDK's settings interface: generated *$$Impl classes take new data here.
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.d_2;

public interface ISettings {
    /** New data from the server, or null to load what is kept locally. */
    default void updateSettings(d_2 data) {
        updateSettings((SettingsData) data);
    }

    /** The same, for implementations that take the named data type. */
    default void updateSettings(SettingsData data) {
    }
}
