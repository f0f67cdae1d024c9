// Stand-in for the settings SDK's request service: the app fetches the settings from its server.
package com.bytedance.news.common.settings.api;

public interface a_2 {
    b_2 a();
}
