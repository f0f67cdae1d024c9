/*
 * Declares the optional service whose before and after calls FrankieInitTask makes around Frankie
 * setup.
 */
package com.ss.android.init.tasks

import com.bytedance.frankie.IFrankieConfig
import com.bytedance.news.common.service.manager.IService

interface FrankieInitTaskHook: IService {

    fun getFrankieConfig(): IFrankieConfig

    fun before()

    fun after()
}
