/*
 * Gives Java callers a static lookup for IService types that returns whatever
 * ServiceManager.getService returns, including null.
 */
package com.bytedance.news.common.service.manager.lookup

import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.common.service.manager.ServiceManager

object ServiceLocator {




    @JvmStatic
    fun <T : IService> getService(clazz: Class<T>): T? {

        return ServiceManager.getService(clazz)
    }
}
