// Stand-in for the settings SDK's AB version setter: told the version info of each fetched settings.
package com.bytedance.news.common.settings.api;

public interface c_2 {
    void a(String abVersion);
}
