// Stand-in for the settings SDK's debug host: whether to log, and where errors go.
package com.bytedance.news.common.settings.api;

public interface e {
    boolean a();

    void a(String tag, String message);
}
