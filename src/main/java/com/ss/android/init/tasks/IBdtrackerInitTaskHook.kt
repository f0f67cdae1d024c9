/*
 * Declares the hook service that BdtrackerInitTask looks up and passes into MivezoBdtracker init;
 * before receives an InitConfig.
 */
package com.ss.android.init.tasks

import com.bytedance.applog.InitConfig
import com.bytedance.news.common.service.manager.IService

interface IBdtrackerInitTaskHook : IService {

    fun before(builder: InitConfig)
    fun after()
}
