/*
 * Singleton facade for IAppTimeUseService: the implementation is looked up once through
 * ServiceManager, and each call is forwarded to it unchanged.
 */
package com.bytedance.ultraman.i_settings.services

import com.bytedance.news.common.service.manager.ServiceManager

object AppTimeUserServiceProxy : IAppTimeUseService {

  private val delegate: IAppTimeUseService =
    ServiceManager.getService(IAppTimeUseService::class.java)

  override fun initAppUseTimeManager() {
    delegate.initAppUseTimeManager()
  }

  override fun getCurServerTime(): Long {
    return delegate.getCurServerTime()  
  }

}
