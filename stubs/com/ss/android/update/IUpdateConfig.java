// Stand-in for the update SDK's app configuration service.
package com.ss.android.update;

import com.bytedance.news.common.service.manager.IService;

public interface IUpdateConfig extends IService {
    q getUpdateConfig();
}
