// Stand-in for the settings SDK's storage, by its named face.
package com.bytedance.news.common.settings.api;

public interface SettingsStorage {
    void putString(String key, String value);

    String getString(String key);

    boolean contains(String key);

    void save();

    void apply();
}
