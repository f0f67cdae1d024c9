package com.ss.android.init.tasks

import com.bytedance.news.common.service.manager.IService

/** Optional app hook that the common monitor is started with. */
interface CommonMonitorInitTaskHook : IService
