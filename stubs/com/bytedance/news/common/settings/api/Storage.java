// Stand-in for the settings SDK's storage, by another named face.
package com.bytedance.news.common.settings.api;

public interface Storage {
    void putString(String key, String value);

    String getString(String key);

    boolean contains(String key);

    void apply();
}
