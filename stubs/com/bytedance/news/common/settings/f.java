// Stand-in for the settings SDK's update listener: told each time new settings arrive.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.d_2;

public interface f {
    void a(d_2 settingsData);
}
