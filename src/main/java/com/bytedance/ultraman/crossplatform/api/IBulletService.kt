/*
 * Service contract, fetched by BulletServiceProxy through ServiceManager, taking one kit class to
 * initialize.
 */
package com.bytedance.ultraman.crossplatform.api

import com.bytedance.news.common.service.manager.IService

interface IBulletService : IService{

    fun ensureInitialized(kitClass: Class<*>)
}
