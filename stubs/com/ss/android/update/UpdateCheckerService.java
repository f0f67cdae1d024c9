// Stand-in for the update SDK's checker service (the checks go through UpdateService).
package com.ss.android.update;

import com.bytedance.news.common.service.manager.IService;

public interface UpdateCheckerService extends IService {
}
