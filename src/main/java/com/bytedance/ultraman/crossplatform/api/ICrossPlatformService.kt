/*
 * Service contract, fetched by CrossPlatformServiceProxy through ServiceManager, exposing one
 * nullable provider getter.
 */
package com.bytedance.ultraman.crossplatform.api

import com.bytedance.ies.bullet.core.g
import com.bytedance.news.common.service.manager.IService

interface ICrossPlatformService: IService {

    fun getBulletCoreProvider(): g.a_2?

}
