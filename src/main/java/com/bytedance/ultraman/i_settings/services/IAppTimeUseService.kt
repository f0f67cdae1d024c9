/*
 * Service contract with an init call and a Long server-time query, obtained at runtime through
 * ServiceManager.
 */
package com.bytedance.ultraman.i_settings.services

import androidx.annotation.Keep
import com.bytedance.news.common.service.manager.IService

@Keep
interface IAppTimeUseService : IService {
  
  fun initAppUseTimeManager()

  fun getCurServerTime(): Long
}
