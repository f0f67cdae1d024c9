package com.bytedance.ultraman.morpheus

import com.bytedance.news.common.service.manager.IService

/** The plugins in use (package name to version), as reported with crashes. */
interface IMorpheusService : IService {
    val pluginInfoMap: Map<String, Int>?
}
