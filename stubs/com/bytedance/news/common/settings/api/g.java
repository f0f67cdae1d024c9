// Stand-in for the settings SDK's storage of one settings interface's values.
package com.bytedance.news.common.settings.api;

public interface g {
    void a(String key, String value);

    boolean b(String key);

    String a(String key);

    /** Writes the changes. */
    void a();
}
